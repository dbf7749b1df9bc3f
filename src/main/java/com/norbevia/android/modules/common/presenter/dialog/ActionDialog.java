/*
 * Shows a dialog built from a caller-supplied layout with a title header, a message and up to
 * three buttons. Each button stays hidden until its setter gives it text and a listener. A button
 * click dismisses the dialog and then reports the matching DialogInterface button constant to that
 * button's listener. Touching outside the window or pressing back goes through handleCancel, which
 * reports to whichever button was chosen with setCancelAction and then dismisses. Dismissal also
 * finishes the host activity when the constructor flag asks for it, so any path that closes the
 * dialog can close the activity too.
 */
package com.norbevia.android.modules.common.presenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;

public class ActionDialog extends Dialog implements View.OnClickListener {

    private final int layoutResId;

    private final Activity activity;
    /**
     * When true, every dismiss also finishes the activity passed to the constructor, including
     * dismisses from button clicks and cancel handling.
     */
    private final boolean finishActivityOnDismiss;

    private ViewGroup header;
    private TextView titleView;
    private TextView messageView;
    private LinearLayout buttonPanel;
    private Button positiveButton, neutralButton, negativeButton;
    private OnClickListener positiveListener, neutralListener, negativeListener;
    /**
     * Selects which button's listener a cancel gesture reports to; when it is null, cancelling
     * only dismisses.
     */
    private DialogButton cancelAction;

    public ActionDialog(Activity activity, final int themeResId, final int layoutResId, final boolean finishActivityOnDismiss) {
        super(activity, themeResId);
        this.layoutResId = layoutResId;
        this.activity = activity;
        this.finishActivityOnDismiss = finishActivityOnDismiss;
        // Views are looked up and the buttons are dereferenced straight away, so the layout must
        // contain every id used in initViews.
        initViews();
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed before the activity is asked to finish.
        super.dismiss();
        if (finishActivityOnDismiss) {
            activity.finish();
        }
    }

    private void initViews() {
        // Must run before setContentView, because Android rejects window feature requests made
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(layoutResId, null);
        setContentView(view);

        header = (ViewGroup) view.findViewById(R.id.alertHeader);
        titleView = (TextView) view.findViewById(R.id.alertTitle);
        messageView = (TextView) view.findViewById(R.id.alertMessage);

        buttonPanel = (LinearLayout) view.findViewById(R.id.buttonPanel);

        positiveButton = (Button) view.findViewById(R.id.btnPositive);
        positiveButton.setOnClickListener(this);
        // All three buttons start hidden, and only their setters make them visible, so a button
        // whose setter is never called never shows.
        positiveButton.setVisibility(View.GONE);

        neutralButton = (Button) view.findViewById(R.id.btnNeutral);
        neutralButton.setOnClickListener(this);
        neutralButton.setVisibility(View.GONE);

        negativeButton = (Button) view.findViewById(R.id.btnNegative);
        negativeButton.setOnClickListener(this);
        negativeButton.setVisibility(View.GONE);

        setCanceledOnTouchOutside(true);
    }


    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // A null or empty title hides the whole header rather than leaving a blank band.
        if (title == null || title.length() == 0) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Unlike the CharSequence overload, this leaves the header's visibility unchanged.
        titleView.setText(titleId);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setPositiveButton(CharSequence text, OnClickListener listener) {
        positiveButton.setText(text);
        positiveListener = listener;
        positiveButton.setVisibility(View.VISIBLE);
        // Runs after the visibility change so that the new button is counted.
        updateButtonOrientation();
    }

    public void setNeutralButton(CharSequence text, OnClickListener listener) {
        neutralButton.setText(text);
        neutralListener = listener;
        neutralButton.setVisibility(View.VISIBLE);
        updateButtonOrientation();
    }

    public void setNegativeButton(CharSequence text, OnClickListener listener) {
        negativeButton.setText(text);
        negativeListener = listener;
        negativeButton.setVisibility(View.VISIBLE);
        updateButtonOrientation();
    }

    public void setCancelAction(DialogButton action) {
        cancelAction = action;
    }

    public void onClick(View v) {
        if (v == positiveButton) {
            // Dismissal happens before the listener runs, so with finishActivityOnDismiss set the
            // activity is already finishing when the listener is called.
            this.dismiss();
            if (positiveListener != null) {
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (v == neutralButton) {
            this.dismiss();
            if (neutralListener != null) {
                neutralListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
            }
        } else if (v == negativeButton) {
            this.dismiss();
            if (negativeListener != null) {
                negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        Rect dialogBounds = new Rect();
        getWindow().getDecorView().getHitRect(dialogBounds);
        // a touch outside the dialog counts as cancelling it
        if (!dialogBounds.contains((int) event.getX(), (int) event.getY())
                && event.getAction() == MotionEvent.ACTION_DOWN) {
            handleCancel();
        }
        // The event is always passed on, so the cancel handling above does not stop normal touch
        // processing.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only back is consumed: it triggers cancel handling and returns true, while every other
        // key returns false without reaching the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            handleCancel();
            handled = true;
        }
        return handled;
    }

    private void updateButtonOrientation() {
        // For example, with only positive and negative shown the panel stays horizontal, and once
        // neutral is also shown all three are visible and the panel switches to vertical.
        if (negativeButton.getVisibility() == View.VISIBLE
                && positiveButton.getVisibility() == View.VISIBLE
                && neutralButton.getVisibility() == View.VISIBLE) {
            buttonPanel.setOrientation(LinearLayout.VERTICAL);
        } else {
            buttonPanel.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    /**
     * Notifies the listener of the button chosen as cancel action, then dismisses the dialog.
     */
    private void handleCancel() {
        if (cancelAction != null) {
            switch (cancelAction) {
                case POSITIVE:
                    if (positiveListener != null) {
                        positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                    }
                    break;
                // The CANCEL constant maps to the negative button's listener.
                case CANCEL:
                    if (negativeListener != null) {
                        negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                    }
                    break;
                case NEUTRAL:
                    if (neutralListener != null) {
                        neutralListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
                    }
                    break;
                default:
                    break;
            }
        }
        // Dismisses even when no cancel action is set or the chosen listener is null.
        this.dismiss();
    }
}
