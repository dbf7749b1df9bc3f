package com.norbevia.android.modules.authentication;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import android.widget.TextView;

import com.norbevia.android.AndroidHost;

import java.util.function.BooleanSupplier;

/**
 * What the account part's tests do on a screen: type into fields, read the visible text, wait for
 * the background work (network on the spice service's threads) to end.
 */
public final class AccountScreens {

    private AccountScreens() {
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** The text of every TextView (buttons and fields included) under the view, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Runs the main looper until the condition holds, 20 s at most. */
    public static void await(BooleanSupplier condition) throws Exception {
        AndroidHost.await(condition::getAsBoolean);
    }
}
