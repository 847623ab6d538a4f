/*
 * Groups stateless static helpers for elapsed days, colour strings, dp sizes, font choice and
 * notification permission, plus the fast-login suggestion dialog. Notification status is read
 * through the application instance at each call. The fast-login dialog chooses its layout from the
 * features config and takes most of its texts from StringResourcesService.
 */
package com.dalmenia.betdroid_lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.databinding.LoginSuggestionDialogBinding;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;

import java.util.concurrent.TimeUnit;

public class Utility {

    /**
     * Whole days since timestampMs.
     */
    public static long getNumberOfDays(long timestampMs) {
        // toDays truncates, so 36 hours ago gives 1 and 23 hours ago gives 0. A timestamp of 0
        // gives the days since 1970, and a future timestamp gives 0 or a negative count.
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - timestampMs);
    }

    /**
     * Whether Color.parseColor accepts color; false for null.
     */
    public static boolean isValidColor(String color) {
        // Null is handled here because the catch below only covers IllegalArgumentException.
        if (color == null) {
            return false;
        }
        try {
            // Accepts forms such as "#RRGGBB", "#AARRGGBB" and named colours like "red"; anything
            // else throws and yields false.
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static float convertPixelForDp(android.content.Context context, float dp) {
        // Multiplies dp by the display density: 16dp at density 2.625 gives 42f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The app font for a configured font name: bold for names with "bold", else regular.
     */
    public static int getFontIdBasedOnFont(String fontName) {
        // A case-insensitive substring test, so "Roboto-Bold" and "SemiBold" both map to
        // font_bold, and null maps to font_regular.
        return fontName != null && fontName.toLowerCase().contains("bold") ? R.font.font_bold : R.font.font_regular;
    }

    /**
     * "Yes" when the app may post notifications, else "No".
     */
    public static String checkNotificationStatus() {
        // Reflects the app-level notification switch as it is at the moment of the call.
        return NotificationManagerCompat.from(BetdroidApplication.instance()).areNotificationsEnabled() ? "Yes" : "No";
    }

    public static void openNotificationSettings(Activity activity) {
        // Opens the system notification page for this app's package, where the user can turn
        // notifications on.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    /**
     * Suggests the fast (fingerprint) login: the new design when featuresConfig.biometricdata
     * enables it, else the old one. Either closes from its close control.
     */
    public static Dialog showFastLoginDialog(Activity activity, String title) {
        final Dialog dialog = new Dialog(activity);
        StringResourcesService strings = StringResourcesService.getInstance();
        // The flag is read on every call, so a config change takes effect the next time the dialog
        // opens.
        if (AppConfig.instance().getFeaturesConfig().biometricdata.enableNewUI) {
            LoginSuggestionDialogBinding binding = LoginSuggestionDialogBinding.inflate(LayoutInflater.from(activity));
            binding.setStringResources(strings);
            binding.headerTv.setText(title);
            binding.contentTv.setText(strings.getString("FastLogin.Description"));
            // Each step frame gets its number and its text; the numbers 1 to 3 follow the order of
            // the steps.
            binding.frameOne.setContent(1, strings.getString("FastLogin.Step1"));
            binding.frameTwo.setContent(2, strings.getString("FastLogin.Step2"));
            binding.frameThree.setContent(3, strings.getString("FastLogin.Step3"));
            // The dialog is declared final above so the close handlers in both layouts can dismiss
            // it.
            binding.closeIv.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(binding.getRoot());
            // The steps' texts fill the width left of their numbers, so the window takes the screen's.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            // The same 16dp padding also separates the close control from the text above it.
            int padding = (int) convertPixelForDp(activity, 16);
            layout.setPadding(padding, padding, padding, padding);
            TextView header = new TextView(activity);
            header.setText(title);
            header.setTextSize(20);
            TextView content = new TextView(activity);
            content.setText(strings.getString("FastLogin.Description"));
            TextView close = new TextView(activity);
            // Fixed English text, unlike the header and description, which come from the caller
            // and StringResourcesService.
            close.setText("Close");
            close.setPadding(0, padding, 0, 0);
            close.setOnClickListener(v -> dialog.dismiss());
            layout.addView(header);
            layout.addView(content);
            layout.addView(close);
            dialog.setContentView(layout);
        }
        // Shown before returning, so the caller gets a visible dialog that it may dismiss itself.
        dialog.show();
        return dialog;
    }
}
