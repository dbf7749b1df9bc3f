package com.norbevia.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.norbevia.android.storage.R;

import java.util.Locale;

/**
 * Device and screen checks.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * @return true when the tablet layouts apply (resource bool isTablet, set per screen size)
     */
    public static boolean isTabletUi(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * @return the screen width in pixels
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return true when the current locale is written right to left (e.g. Arabic, Hebrew)
     */
    public static boolean isRtlLocale() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * @return the given density-independent pixels in pixels of this screen
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * @return true on an extra large screen (about 10 inch tablets and up)
     */
    public static boolean isLargeScreen() {
        int screenSize = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Shows the field's text as dots.
     */
    public static void maskPasswordField(EditText field) {
        field.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Sets a background drawable without losing the padding the view had before (a nine-patch
     * background would replace it with its own).
     */
    public static void setBackgroundKeepPadding(View view, int backgroundResId) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(backgroundResId);
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Hides the soft keyboard that the given field opened.
     */
    public static void hideKeyboard(Activity activity, EditText field) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
    }
}
