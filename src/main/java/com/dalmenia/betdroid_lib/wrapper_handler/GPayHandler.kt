/*
 * Routes two web events to GpayActivity: "gPayAvailability" asks whether Google Pay can be used
 * and "initiategPay" starts a payment. Each event's parameters object is parsed with Gson into the
 * matching request model and passed as an intent extra with the prod-environment flag. The
 * activity is launched for result with request code 1000 for availability and 1001 for payment, so
 * the hosting activity receives the outcome under those codes. When Google Pay is disabled or
 * unconfigured, an availability query is answered at once with gpayAllowed false; a JSONException
 * answers with that same status or with an error response.
 */
package com.dalmenia.betdroid_lib.wrapper_handler

import android.content.Intent

import com.dalmenia.betdroid_lib.brandconfig.AppConfig
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper
import com.dalmenia.betdroid_lib.util.Logger
import com.google.gson.Gson
import com.ivy.lib_googlePay.models.GpayAvailabilityRequest
import com.ivy.lib_googlePay.models.GpayPaymentRequest
import com.ivy.lib_googlePay.ui.GpayActivity

import web.WebMessageHandler

import org.json.JSONException
import org.json.JSONObject

class GPayHandler(context: HomeActivityWrapper) : WebMessageHandler() {
    private val mActivity: HomeActivityWrapper
    /**
     * Exact, case-sensitive match on eventName; a missing key throws JSONException and gives
     * false.
     */
    private fun isGooglePayAvailableEvent(obj: JSONObject): Boolean {
        try {
            return obj["eventName"].equals("gPayAvailability")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return false
    }

    private fun isGooglePayPaymentEvent(obj: JSONObject): Boolean {
        try {
            return obj["eventName"].equals("initiategPay")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Sends gPayErrorResponse with the fixed code 100 to the web page when a payment event cannot
     * be parsed.
     */
    private fun sendPaymentStatusError() {
        val gpayErrorResponse = JSONObject()
        gpayErrorResponse.put("eventName", "gPayErrorResponse")
        val gpayErrorResponseParams = JSONObject()
        gpayErrorResponseParams.put("errorCode", 100)
        gpayErrorResponseParams.put("errorMessage", "Gpay Technical error")
        gpayErrorResponse.put("parameters", gpayErrorResponseParams)
        webContainerCallback.messageToWeb(gpayErrorResponse.toString())
    }

    /**
     * Returning false means this handler claims no URL.
     */
    override fun isValidCCB(url: String?): Boolean {
        return false
    }

    override fun messageFromWeb(json: JSONObject) {
        val isGooglePayAvailableEvent = isGooglePayAvailableEvent(json)
        val isGooglePayPaymentEvent = isGooglePayPaymentEvent(json)
        if (isGooglePayAvailableEvent || isGooglePayPaymentEvent) {
            try {
                // An availability query is answered directly when the features config, its Gpay
                // config or the enable flag is missing or off.
                if (isGooglePayAvailableEvent && (AppConfig.instance().featuresConfig == null ||
                            AppConfig.instance().featuresConfig.getgPayConfig() == null ||
                            !AppConfig.instance().featuresConfig.getgPayConfig().isEnableGpay)
                ) {
                    sendGpayAvailabilityStatus()
                } else if (isGooglePayAvailableEvent) {
                    // getJSONObject throws JSONException when parameters is absent, which leads to
                    // the catch below.
                    val parameters = json.getJSONObject("parameters")
                    val gpayAvailabilityRequest = Gson().fromJson(
                        parameters.toString(),
                        GpayAvailabilityRequest::class.java
                    )
                    val gpayAvailabilityIntent = Intent(mActivity, GpayActivity::class.java)
                    gpayAvailabilityIntent.putExtra(
                        "gpayAvailabilityRequest",
                        gpayAvailabilityRequest
                    )
                    gpayAvailabilityIntent.putExtra(
                        "gpayEnvironment",
                        AppConfig.instance().featuresConfig.getgPayConfig().isEnableProdEnv
                    )
                    mActivity.startActivityForResult(
                        gpayAvailabilityIntent,
                        1000
                    )
                } else if (isGooglePayPaymentEvent) {
                    val parameters = json.getJSONObject("parameters")
                    val gpayPaymentRequest = Gson().fromJson(
                        parameters.toString(),
                        GpayPaymentRequest::class.java
                    )
                    val gPayPaymentIntent = Intent(mActivity, GpayActivity::class.java)
                    gPayPaymentIntent.putExtra(
                        "gpayPaymentRequest",
                        gpayPaymentRequest
                    )
                    gPayPaymentIntent.putExtra(
                        "gpayEnvironment",
                        AppConfig.instance().featuresConfig.getgPayConfig().isEnableProdEnv
                    )
                    mActivity.startActivityForResult(
                        gPayPaymentIntent,
                        1001
                    )
                }
            } catch (e: JSONException) {
                Logger.e("gpayHandlerFailed", "" + e.message)
                if (isGooglePayAvailableEvent) {
                    sendGpayAvailabilityStatus()
                } else {
                    sendPaymentStatusError()
                }
            }
        }
    }

    /**
     * Always reports gpayAllowed false; used here both for a disabled feature and for a failed
     * availability parse.
     */
    fun sendGpayAvailabilityStatus() {
        webContainerCallback.messageToWeb(
            "{\n" +
                    "    \"eventName\": \"gPayAvailabilityStatus\",\n" +
                    "    \"parameters\": {\n" +
                    "      \"gpayAllowed\": false\n" +
                    "    }\n" +
                    "  }"
        )
    }

    init {
        mActivity = context
    }
}
