/*
 * Writes error and info lines to Android's log, tagged by the name of a Type constant, for example
 * "Autologin", or by any given tag.
 */
package com.dalmenia.betdroid_lib.util;

import android.util.Log;

/**
 * The app's log, by area.
 */
public class Logger {

    public enum Type {
        Autologin,
        other
    }

    public static void e(Type type, String msg) {
        Log.e(type.name(), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(Type type, String msg) {
        Log.i(type.name(), msg);
    }
}
