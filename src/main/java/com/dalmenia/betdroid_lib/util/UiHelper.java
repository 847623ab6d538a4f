package com.dalmenia.betdroid_lib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UiHelper {

    /**
     * Shows an alert with title and message. The button reads positiveText, or "OK" when null, and
     * runs onPositive, if any, before closing; a non-null negativeText adds a button that closes it.
     */
    public static AlertDialog showDialog(Context context, String title, String message, String positiveText,
                                         DialogInterface.OnClickListener onPositive, String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText != null ? positiveText : "OK", onPositive);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        return builder.show();
    }

    /**
     * Hides the soft keyboard of view after delayMs.
     */
    public static void hideVirtualKeyboard(final View view, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }, delayMs);
    }
}
