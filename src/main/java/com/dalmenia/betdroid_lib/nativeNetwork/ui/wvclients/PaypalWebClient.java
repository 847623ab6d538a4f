/*
 * Completes a PayPal deposit inside a NevadaWebViewActivity. When the WebView navigates back to
 * the configured URL's scheme and host with a query string, that query and the tptcId are posted
 * through NetWorkService.payPalDeposit. A successful reply sets RESULT_OK and closes the activity.
 * A PayPalNewFundingSourceRedirection fault loads its RedirectionUrl back into the activity, and
 * other faults or failures show an error dialog. Certificate errors cancel the load and show a
 * dialog naming the host, and the constructor needs SingleInitConfig to already hold the app auth
 * response.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.ui.wvclients;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.NevadaWebViewActivity;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultException;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.nativeNetwork.response.DepositResp;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import asynctask.TaskLog;
import resources.StringIds;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import retrofit2.Response;

public class PaypalWebClient extends WebViewClient {
    private NevadaWebViewActivity activity;
    private int pollCount;
    private int pollInterval;
    private DepositResp paymentService;
    private String configUrl;
    private String Tag = "PaypalWebClient";
    private long tptcId;

    /**
     * tptcId is carried unchanged into every deposit request this client sends.
     */
    public PaypalWebClient (NevadaWebViewActivity activity, String url, long tptcId) {
        this.activity = activity;
        this.configUrl = url;
        this.tptcId = tptcId;
        pollCount = SingleInitConfig.instance().getAppAuthResponse().getConfigSettings().getMobilePXPCardMaxPollCount();
        pollInterval = SingleInitConfig.instance().getAppAuthResponse().getConfigSettings().getMobilePXPCardPollInterval();
    }

    private void paymentStatus(String query)
    {
        postPaymentStatus(query);
    }


    /**
     * Builds a two-field body: query "a=1" with tptcId 42 gives {"QueryString":"a=1","TptcId":42}.
     * Each matching navigation starts a new request, so seeing the same return URL twice posts it
     * twice.
     */
    private void postPaymentStatus(String query) {
        /******************PAY PAL PROCESS**********************/


        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("QueryString", query);
        jsonObject.addProperty("TptcId",tptcId);

        NetWorkService.getInstance(activity).payPalDeposit(jsonObject, new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                // isSuccessful covers HTTP codes 200 to 299; any other code goes on to parse the
                // error body as a fault.
                if (response.isSuccessful()) {
                    // The Intent carries no extras, so the caller learns of success only through
                    // RESULT_OK.
                    Intent intent = new Intent();
                    activity.setResult(Activity.RESULT_OK,intent);
                    activity.finish();
                } else {
                    Gson gson = new Gson();
                    try {
                        // A missing error body or a failure reading or parsing it lands in the
                        // catch below, which shows a service error.
                        ApiFaultException apiFaultException = gson.fromJson(response.errorBody().string(), ApiFaultException.class);
                        // A funding-source redirection is the only fault handled in place: the web
                        // flow goes on at the URL the server supplies instead of ending with a
                        // dialog.
                        if (apiFaultException.getFaultReason() == ApiFaultReason.PayPalNewFundingSourceRedirection) {
                            Map<String,Object> map = apiFaultException.getProperties();
                            // Without a RedirectionUrl key nothing is loaded or shown, and the
                            // activity stays on its current page; a value that isn't a String
                            // fails the cast and lands in the catch.
                            if(map.containsKey("RedirectionUrl")) {
                                String redirectionUrl = (String) map.get("RedirectionUrl");
                                activity.loadData(redirectionUrl);
                            }
                        } else {
                            // Any other fault reason shows the server's own message as the dialog
                            // text.
                            showErrorPopUp("Error", apiFaultException.getMessage());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        showErrorPopUp("Error", "There is a Problem with Service. Please try after some time");
                    }
                }
            }

            @Override
            public void onFailure(Object error_message) {
                showErrorPopUp("Error", "There is a Problem with Service. Please try after some time");
            }
        });
    }

    private void showErrorPopUp(String error_title, String error_message){
        UiHelper.showDialog(activity,
                error_title, error_message, null, null, null);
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
        TaskLog.debug(Tag, "Navigating: {args.NavigationEvent}, {args.Url}");

        // Only the scheme and host of configUrl take part in the match, compared ignoring case,
        // and configUrl is parsed again on each navigation.
        Uri nearoMeUri = Uri.parse(configUrl);
        Uri responceUri = request.getUrl();

        if (responceUri != null && nearoMeUri != null
                && responceUri.getScheme().equalsIgnoreCase(nearoMeUri.getScheme())
                && responceUri.getHost().equalsIgnoreCase(nearoMeUri.getHost())
                && !TextUtils.isEmpty(responceUri.getQuery()) && responceUri.getQuery() != null){

            // The query comes without its '?', so "?a=1" is sent as "a=1".
            paymentStatus(responceUri.getQuery());
        }

        // The default result lets the WebView load the request normally, so the return page loads
        // while the deposit request runs.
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
     * Replaces "-*host_name*-" in the localized message with the host, or with the full URL when
     * no host was parsed; the button has no listener, so it only closes the dialog.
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
