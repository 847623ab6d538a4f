package com.ivy.lib_googlePay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the in-house Google Pay library's activity (a payment service, not rebuilt here).
 * Google Pay is never available through it: an availability request (extra
 * "gpayAvailabilityRequest") is answered with "gpayAllowed" false, and a payment request
 * (extra "gpayPaymentRequest") ends RESULT_CANCELED with "gpayErrorCode" and "gpayErrorMessage";
 * no payment is made.
 */
public class GpayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (getIntent().hasExtra("gpayAvailabilityRequest")) {
            result.putExtra("gpayAllowed", false);
            setResult(RESULT_OK, result);
        } else {
            result.putExtra("gpayErrorCode", 100);
            result.putExtra("gpayErrorMessage", "Google Pay is not available on this device");
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }
}
