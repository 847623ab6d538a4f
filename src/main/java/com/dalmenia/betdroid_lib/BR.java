package com.dalmenia.betdroid_lib;

/**
 * As the data binding compiler generates it: one id per bindable variable.
 */
public class BR {
    public static final int _all = 0;
    public static final int isEpcotEnabled = 1;
    public static final int isVisible = 2;
    public static final int stringResources = 3;
}
