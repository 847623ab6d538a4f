package com.dalmenia.betdroid_lib.util;

/**
 * Told which button of a CustomAlertDialog was tapped.
 */
public abstract class DialogButtonClickListener {
    public abstract void onPositiveButtonClick();

    public abstract void onNegativeButtonClick();
}
