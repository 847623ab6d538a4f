/*
 * Watches a WebView's navigation for a return to the scheme and host of the URL given at
 * construction. When such a request carries a query string, the query goes through paymentStatus
 * to postPaymentStatus, which only logs it. Each navigation still gets the default handling, so
 * the page loads either way. A certificate error cancels the load and opens a dialog naming the
 * failing host. The constructor reads poll settings through SingleInitConfig, so the app auth
 * response must be loaded before this client is built.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.ui.wvclients;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.response.DepositResp;

import asynctask.TaskLog;
import resources.StringIds;

import java.net.MalformedURLException;
import java.net.URL;

public class PayNearMeWebClient extends WebViewClient {
    private Activity activity;
    private int pollCount;
    private int pollInterval;
    private DepositResp paymentService;
    private String configUrl;
    private String Tag = "PaypalWebClient";

    /**
     * Stores the activity and the URL whose scheme and host mark the return navigation; the two
     * poll values come from the config settings of the stored app auth response.
     */
    public PayNearMeWebClient(Activity activity, String url) {
        this.activity = activity;
        this.configUrl = url;
        pollCount = SingleInitConfig.instance().getAppAuthResponse().getConfigSettings().getMobilePXPCardMaxPollCount();
        pollInterval = SingleInitConfig.instance().getAppAuthResponse().getConfigSettings().getMobilePXPCardPollInterval();
    }

    private void paymentStatus(String query)
    {
        postPaymentStatus(query);
    }


    private void postPaymentStatus(String query) {
        /******************PAY NEAR ME PROCESS**********************/

        TaskLog.info("PaynearMe", "query " + query);
    }

    /**
     * Returns the host of the failing page's URL, or null when that URL can't be parsed, so
     * showSslErrorDialog can fall back to the raw URL.
     */
    public String getSslErrorHostName(SslError error) {
        String hostName = null;
        try {
            URL url = new URL(error.getUrl());
            hostName = url.getHost();
        } catch (MalformedURLException e) {
            // Intentionally left blank
        }
        return hostName;
    }


    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        Log.i("tst","onpageFinshed");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        TaskLog.info(Tag, "Navigating: {args.NavigationEvent}, {args.Url}");

        // configUrl is parsed again on each navigation, and only its scheme and host are compared,
        // both ignoring case; a path or query in configUrl plays no part in the match.
        Uri nearoMeUri = Uri.parse(configUrl);
        Uri responceUri = request.getUrl();

        if (responceUri != null && nearoMeUri != null
                && responceUri.getScheme().equalsIgnoreCase(nearoMeUri.getScheme())
                && responceUri.getHost().equalsIgnoreCase(nearoMeUri.getHost())
                && !TextUtils.isEmpty(responceUri.getQuery()) && responceUri.getQuery() != null){

                // The query comes without its '?', "a=1" for "?a=1".
                paymentStatus(responceUri.getQuery());
        }

        // The default result lets the WebView load the request normally, including a matched
        // return URL.
        return super.shouldOverrideUrlLoading (view, request);
    }

    /**
     * A page whose certificate can't be verified is not loaded; the user is told why.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
        showSslErrorDialog(view, error);
    }

    /**
     * Replaces the placeholder "-*host_name*-" in the localized message with the host, or with the
     * full URL when no host could be parsed; the single button has no listener, so pressing it
     * only closes the dialog.
     */
    public void showSslErrorDialog(WebView view, SslError error) {
        String message = view.getContext().getString(StringIds.ssl_error_message);
        String hostName = getSslErrorHostName(error);
        message = message.replace("-*host_name*-", hostName != null ? hostName : error.getUrl());

        AlertDialog.Builder alert_dialog_builder = new AlertDialog.Builder(view.getContext());
        alert_dialog_builder.setPositiveButton(StringIds.positive_button, null);
        alert_dialog_builder.setMessage(message);
        AlertDialog alert_dialog = alert_dialog_builder.create();
        alert_dialog.show();

    }
}
