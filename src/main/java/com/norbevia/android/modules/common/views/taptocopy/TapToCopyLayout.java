/*
 * Layout that shows the configured coupon code and copies it to the clipboard when the finger
 * lifts. It then records the copy with the injected tracker and shows a short toast. The tracker
 * is injected in the constructor before inflation. setUp then binds the title and content views,
 * fills the content with the code, and registers the view as its own touch listener. Orientation
 * is horizontal on tablet UI and vertical otherwise.
 */
package com.norbevia.android.modules.common.views.taptocopy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbevia.android.R;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.di.component.TapToCopyComponent;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.util.DeviceUtils;

public class TapToCopyLayout extends LinearLayout implements View.OnTouchListener {

    private TextView titleView;
    private TextView contentView;

    /**
     * Kept from setUp for the clipboard service, the toast and the toast string.
     */
    private Context context;

    /**
     * Package-private so the generated members injector can assign it. It is filled during
     * construction.
     */
    HomepageTracker copyTracker;

    public TapToCopyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TapToCopyComponent.Factory2.create().inject(this);
        LayoutInflater.from(context).inflate(R.layout.tap_to_copy_layout, this);

        setUp(context);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_UP) {
            // The tracker receives the code as currently displayed, which is the same text placed
            // on the clipboard.
            copyTracker.trackCouponCodeCopy(contentView.getText().toString());

            ClipData clip = ClipData.newPlainText("copied_content", contentView.getText());
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(context, context.getString(R.string.homepage_evergreen_coupon_toast_message), Toast.LENGTH_SHORT).show();

        }
        // The down event is consumed so the rest of the gesture, including the up, reaches this listener.
        return action == MotionEvent.ACTION_DOWN;
    }

    private void setUp(Context context) {
        this.context = context;
        titleView = (TextView) findViewById(R.id.tap_to_copy_title);
        contentView = (TextView) findViewById(R.id.tap_to_copy_content);

        // Skips reading config while the layout editor renders the view.
        if (!isInEditMode()) {
            contentView.setText(AppConfig.getString(ConfigKey.COUPON_CODE));
        }

        setOnTouchListener(this);
        setOrientation(DeviceUtils.isTabletUi(context)? HORIZONTAL : VERTICAL);

        // Puts the title in the selected state, which TextView requires for marquee scrolling when
        // the layout asks for it.
        titleView.setSelected(true);
    }

    public TextView getTitle() {
        return titleView;
    }

    public TextView getContent() {
        return contentView;
    }
}
