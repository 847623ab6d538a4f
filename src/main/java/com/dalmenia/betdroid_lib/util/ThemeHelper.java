/*
 * Holds the colours and corner radius for Epcot-style dialogs in static fields read through
 * getters. Some fields have fixed defaults. The brand-derived fields and the radius are set only
 * by initialize(), which reads the brand colour and display metrics from the application instance.
 * Until initialize() runs, those getters return 0, which as a colour is fully transparent.
 */
package com.dalmenia.betdroid_lib.util;

import android.graphics.Color;
import android.util.TypedValue;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;

/**
 * Colours of the Epcot look, read from the app's colours by initialize().
 */
public class ThemeHelper {
    private static int epcotBackgroundColor = Color.WHITE;
    private static int headerBgColor;
    private static int positiveBtnBg;
    private static int positiveBtnTxtColor = Color.WHITE;
    private static int cancelIconColor = Color.DKGRAY;
    private static int titleColor = Color.BLACK;
    private static int descColor = Color.DKGRAY;
    private static int negativeBtnTxtColor;
    private static int negativeButtonStrokeColor;
    private static float buttonCornerRadius;

    /**
     * Can be called more than once; each call overwrites the same fields with the current resource
     * values.
     */
    public static void initialize() {
        BetdroidApplication app = BetdroidApplication.instance();
        int brand = app.getColor(R.color.brand_color);
        headerBgColor = brand;
        positiveBtnBg = brand;
        negativeBtnTxtColor = brand;
        negativeButtonStrokeColor = brand;
        // Converts 8dp to pixels for the current screen: at density 2.0 this is 16f, at 3.0 it is
        // 24f.
        buttonCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                app.getResources().getDisplayMetrics());
    }

    public static int getEpcotBackgroundColor() {
        return epcotBackgroundColor;
    }

    public static int getHeaderBgColor() {
        return headerBgColor;
    }

    public static int getPositiveBtnBg() {
        return positiveBtnBg;
    }

    public static int getPositiveBtnTxtColor() {
        return positiveBtnTxtColor;
    }

    public static int getCancelIconColor() {
        return cancelIconColor;
    }

    public static int getTitleColor() {
        return titleColor;
    }

    public static int getDescColor() {
        return descColor;
    }

    public static int getNegativeBtnTxtColor() {
        return negativeBtnTxtColor;
    }

    public static int getNegativeButtonStrokeColor() {
        return negativeButtonStrokeColor;
    }

    public static float getButtonCornerRadius() {
        return buttonCornerRadius;
    }
}
