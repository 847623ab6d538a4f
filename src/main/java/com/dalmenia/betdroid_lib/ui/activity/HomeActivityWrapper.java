package com.dalmenia.betdroid_lib.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.ui.fragment.RateTheAppBottomSheetDialogFragment;
import com.dalmenia.betdroid_lib.ui.fragment.RateTheAppDialogFragment;
import com.dalmenia.betdroid_lib.wrapper_handler.DeviceNotificationsHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.GPayHandler;

import web.WebContainer;

/**
 * The home screen: the betting site in a web container whose messages go to the handlers
 * registered in addObservers, plus the dialogs of the app.
 */
public class HomeActivityWrapper extends HomeActivity {

    protected WebContainer webContainer;
    public IdleTimeoutTask idleTimeoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webContainer = new WebContainer(webView);
        addObservers(webContainer);
        webView.loadUrl("file:///android_asset/home.html");
        idleTimeoutTask = new IdleTimeoutTask();
    }

    /**
     * Registers the handlers of the page's messages.
     */
    public void addObservers(WebContainer webContainer) {
        webContainer.addHandler(new GPayHandler(this));
        webContainer.addHandler(new DeviceNotificationsHandler(this, webContainer));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public static void showRateApp(FragmentActivity activity) {
        RateTheAppDialogFragment.getInstance().show(activity.getSupportFragmentManager(), "RateTheAppDialog");
    }

    public static void showRateAppBottomSheet(FragmentActivity activity) {
        RateTheAppBottomSheetDialogFragment.getInstance()
                .show(activity.getSupportFragmentManager(), "RateTheAppBottomSheet");
    }

    public Dialog epcotEnabledLocationPermissionDialog(SiteCoreData siteCoreData, String rationale) {
        throw new UnsupportedOperationException("not implemented");
    }

    public Dialog epcotEnabledLocationServiceDialog(SiteCoreData siteCoreData, String text) {
        throw new UnsupportedOperationException("not implemented");
    }

    public Dialog epcotEnabledLocationInfoDialog(SiteCoreData siteCoreData, String title, String desc) {
        throw new UnsupportedOperationException("not implemented");
    }

    public Dialog epcotEnabledLocationServiceInfoDialog(SiteCoreData siteCoreData, String title, String desc) {
        throw new UnsupportedOperationException("not implemented");
    }

    public void showIdleTimeOutDialogs(Dialog dialog, boolean isWarning) {
        throw new UnsupportedOperationException("not implemented");
    }

    public void showLogoutDialog(String message) {
        throw new UnsupportedOperationException("not implemented");
    }

    public void initLocationPopUpFlow() {
        throw new UnsupportedOperationException("not implemented");
    }

    public void initLocationPopUpFlowROW() {
        throw new UnsupportedOperationException("not implemented");
    }

    /**
     * The session idle timeout's dialogs.
     */
    public static class IdleTimeoutTask {
        public Dialog epcotEnabledIdleTimeWarningDialog(HomeActivityWrapper activity) {
            throw new UnsupportedOperationException("not implemented");
        }

        public Dialog epcotEnabledTimeOutDialog(HomeActivityWrapper activity) {
            throw new UnsupportedOperationException("not implemented");
        }
    }
}
