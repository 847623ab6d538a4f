/*
 * Builds a non-cancelable platform AlertDialog from a title, a message and two button labels, and
 * sends each button tap to one DialogButtonClickListener. The nested Builder only collects values.
 * build() returns the platform builder rather than a dialog, so the caller still has to create or
 * show it.
 */
package com.dalmenia.betdroid_lib.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.dalmenia.betdroid_lib.util.DialogButtonClickListener;

/**
 * An alert with a title, a message and two buttons that report to a DialogButtonClickListener.
 */
public class CustomAlertDialog {

    /**
     * Setters may be called in any order and any number of times; the last value wins, and any
     * value left unset is passed on as null.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveButton;
        private String negativeButton;
        private DialogButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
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

        public Builder negativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public Builder setListener(DialogButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The lambdas read the listener when a button is tapped, not here, so it must be set by
         * then. setCancelable(false) stops back and outside taps from closing the dialog, so the
         * two buttons are the only way out, and each closes the dialog after the listener runs.
         */
        public AlertDialog.Builder build() {
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(positiveButton, (dialog, which) -> listener.onPositiveButtonClick())
                    .setNegativeButton(negativeButton, (dialog, which) -> listener.onNegativeButtonClick());
        }
    }
}
