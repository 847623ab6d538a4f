/*
 * Builds and shows an AlertDialog coloured by ThemeHelper. Builder collects the texts, an optional
 * positive action and the cancelable flag. create() turns them into a platform dialog, and build()
 * wraps that dialog in an EpcotAlertDialog whose show() displays it. Either button closes the
 * dialog after a tap, but only the positive one can run code.
 */
package com.dalmenia.betdroid_lib.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * An alert in the Epcot look: an optional title, a message, a positive button with an optional
 * action and an optional negative button that closes it.
 */
public class EpcotAlertDialog {
    private final AlertDialog dialog;

    /**
     * The dialog is created here, so changes made to the builder after build() don't reach it.
     */
    private EpcotAlertDialog(Builder builder) {
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String positiveButton;
        private Runnable positiveAction;
        private String negativeButton;
        /**
         * Back and outside taps close the dialog unless cancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder positiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        /**
         * Sets the action first and then reuses the one-argument setter for the label. A later
         * call to positiveButton(String) changes only the label and keeps the action.
         */
        public Builder positiveButton(String positiveButton, Runnable action) {
            this.positiveAction = action;
            return positiveButton(positiveButton);
        }

        public Builder negativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public EpcotAlertDialog build() {
            return new EpcotAlertDialog(this);
        }

        /**
         * The dialog, built but not shown.
         */
        public AlertDialog create() {
            // Re-reads the brand colour on every create, so the positive button colour applied
            // below is set even if nothing else initialized ThemeHelper.
            ThemeHelper.initialize();
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveButton, (d, which) -> {
                        // The action is optional; with none, the tap only closes the dialog.
                        if (positiveAction != null) {
                            positiveAction.run();
                        }
                    })
                    .setNegativeButton(negativeButton, null)
                    .create();
            // getButton returns null before the dialog is shown, so the colour is applied in the
            // show listener.
            dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(ThemeHelper.getPositiveBtnBg()));
            return dialog;
        }
    }
}
