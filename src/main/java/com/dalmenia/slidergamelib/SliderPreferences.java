/*
 * Persists the last game type and the handler's x and y position in a private SharedPreferences
 * file, through static save and fetch pairs that share the same keys.
 */
package com.dalmenia.slidergamelib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import androidx.annotation.Nullable;

class SliderPreferences {

    private static final String FILE_NAME = "slider_game_preferences";
    private static final String GAME_TYPE = "slider_game_last_game_type";
    private static final String HANDLER_POSITION_X = "slider_game_handler_last_position_x";
    private static final String HANDLER_POSITION_Y = "slider_game_handler_last_position_y";

    public static int fetchGameType(Context context) {
        SharedPreferences prefs = getPreference(context);
        // Returns 0 when no game type has been saved yet.
        return prefs.getInt(GAME_TYPE, 0);
    }

    public static Point fetchHandlerPosition(Context context) {
        SharedPreferences prefs = getPreference(context);
        // Each coordinate falls back to 0 on its own, so a position that was never saved reads as
        // (0, 0).
        int x = prefs.getInt(HANDLER_POSITION_X, 0);
        int y = prefs.getInt(HANDLER_POSITION_Y, 0);
        return new Point(x, y);
    }

    private static SharedPreferences getPreference(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveGameType(Context context, int gameType) {
        SharedPreferences prefs = getPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(GAME_TYPE, gameType);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a fetch right after sees the new value.
        editor.apply();
    }

    public static void saveHandlerPosition(@Nullable Context context, int x, int y) {
        // A null context makes this do nothing; both coordinates go into one edit, so they are
        // saved together.
        if (context != null) {
            SharedPreferences prefs = getPreference(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(HANDLER_POSITION_X, x);
            editor.putInt(HANDLER_POSITION_Y, y);
            editor.apply();
        }
    }

}
