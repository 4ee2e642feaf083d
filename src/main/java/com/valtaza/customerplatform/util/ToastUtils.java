package com.valtaza.customerplatform.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts on the application context; a new toast replaces the one still showing.
 */
public class ToastUtils {

    private static Toast toast;

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static void showToast(Context context, String text) {
        cancelToast();
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Same toast, centred on the screen. */
    public static void showToastCustom(Context context, String text) {
        cancelToast();
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
