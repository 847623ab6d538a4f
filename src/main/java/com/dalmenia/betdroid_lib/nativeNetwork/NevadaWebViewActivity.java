package com.dalmenia.betdroid_lib.nativeNetwork;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.dalmenia.betdroid_lib.nativeNetwork.ui.wvclients.PayNearMeWebClient;
import com.dalmenia.betdroid_lib.nativeNetwork.ui.wvclients.PaypalWebClient;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.PaymentView;

/**
 * The cashier's deposit page in a web view. It starts with the extras "PaymentType",
 * "cashisr_url", "RedirectValue", "NotificationUrl" and "TpctId"; the web client of the payment
 * type watches the page come back to the cashier and finishes the deposit.
 */
public class NevadaWebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        PaymentView.PaymentType paymentType = (PaymentView.PaymentType) getIntent().getSerializableExtra("PaymentType");
        String url = getIntent().getStringExtra("cashisr_url");
        long tptcId = getIntent().getLongExtra("TpctId", 0);
        if (paymentType == PaymentView.PaymentType.PayNearMe) {
            webView.setWebViewClient(new PayNearMeWebClient(this, url));
        } else {
            webView.setWebViewClient(new PaypalWebClient(this, url, tptcId));
        }
        loadData(url);
    }

    public void loadData(String url) {
        webView.loadUrl(url);
    }
}
