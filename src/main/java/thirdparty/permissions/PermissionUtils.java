package thirdparty.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.norbevia.android.R;

/**
 * Permission checks for the runtime permission model.
 */
public final class PermissionUtils {

    public static final int PERMISSION_REQUEST_CODE = 16061;

    private PermissionUtils() {
    }

    /**
     * True only when every given permission is granted to the app.
     */
    public static boolean hasSelfPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the fine location permission; the answer comes to the activity with request code 16061.
     */
    public static void requestLocationPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Asks for the record-audio permission (voice search); the answer comes to the activity with request code 16061.
     */
    public static void requestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Shows the message on the view; its action opens this app's system settings, from the given activity.
     */
    public static void showSnackbar(View view, Context context, final Activity activity, int messageResId, int duration) {
        Snackbar.make(view, context.getString(messageResId), duration)
                .setAction(R.string.permission_snackbar_settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
