package com.dalmenia.betdroid_lib.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * An alert in the Epcot look: a message and one button that closes it.
 */
public class EpcotAlertDialog {
    private final AlertDialog dialog;

    private EpcotAlertDialog(Builder builder) {
        ThemeHelper.initialize();
        dialog = new AlertDialog.Builder(builder.activity)
                .setMessage(builder.message)
                .setPositiveButton(builder.positiveButton, null)
                .create();
    }

    public void show() {
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ThemeHelper.getPositiveBtnBg());
    }

    public static class Builder {
        private final Activity activity;
        private String message;
        private String positiveButton;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder positiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public EpcotAlertDialog build() {
            return new EpcotAlertDialog(this);
        }
    }
}
