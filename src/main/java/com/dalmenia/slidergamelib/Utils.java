/*
 * Keeps one static Context, null until setContext runs, and converts dp to pixels for a given
 * display, rounded to the nearest whole pixel.
 */
package com.dalmenia.slidergamelib;

import android.content.Context;
import android.util.TypedValue;

class Utils {
    private static Context sContext;

    static void setContext(Context appContext) {
        sContext = appContext;
    }

    static Context getContext() {
        return sContext;
    }

    static int getPixelForDp(Context ctx, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                ctx.getResources().getDisplayMetrics()));
    }
}
