/*
 * Answers the web page's "isNotificationEnabled" event when the push-notification CCB feature is
 * on. If the device reports notifications enabled, a JSON reply echoing the request's id goes back
 * through the web container; otherwise a two-button dialog invites the user to open notification
 * settings. The dialog text comes from string resources, each piece overridable by non-empty
 * site-core parameters. Showing the dialog, closing it and choosing settings each send a Firebase
 * prompt event when tracker keys exist. isValidCCB returns false, so the handler claims no URL.
 */
package com.dalmenia.betdroid_lib.wrapper_handler

import android.app.AlertDialog
import android.text.TextUtils

import com.dalmenia.betdroid_lib.BetdroidApplication
import com.dalmenia.betdroid_lib.R
import com.dalmenia.betdroid_lib.brandconfig.AppConfig
import com.dalmenia.betdroid_lib.gcm.FirebaseEventHelper
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper
import com.dalmenia.betdroid_lib.ui.dialog.CustomAlertDialog
import com.dalmenia.betdroid_lib.util.DialogButtonClickListener
import com.dalmenia.betdroid_lib.util.Utility
import com.dalmenia.kibana.model.KibanaEventTracker

import java.util.HashMap

import web.WebMessageHandler

import org.json.JSONException
import org.json.JSONObject

class DeviceNotificationsHandler(context: HomeActivityWrapper, mWebContainer: web.WebContainer) :
    WebMessageHandler() {
    private val TAG = "DeviceNotificationsHandler"
    /**
     * Kept across events: an event without a non-empty id reuses the one stored by an earlier
     * event.
     */
    private var id: String? = null
    private lateinit var customAlertDialog: AlertDialog
    private val mActivity: HomeActivityWrapper
    private val webContainer: web.WebContainer = mWebContainer
    /**
     * Keys looked up in the site-core popup parameters to override the dialog's title, message and
     * two button labels.
     */
    val MATCH_ALERT_SETTINGS: String = "match_alert_settings"
    val MATCH_ALERT_CLOSE: String = "match_alert_close"
    val MATCH_ALERTS: String = "match_alert_title"
    val MATCH_ALERT_DESC: String = "match_alert_description"

    init {
        mActivity = context
    }

    /**
     * Matches eventName case-insensitively; a missing key or any other exception yields false, so
     * unrelated messages are ignored.
     */
    private fun isNotificationEvent(obj: JSONObject): Boolean {
        try {
            return obj["eventName"].toString().equals("isNotificationEnabled", ignoreCase = true)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: java.lang.Exception) {
        }
        return false
    }

    override fun isValidCCB(url: String?): Boolean {
        return false
    }

    override fun messageFromWeb(json: JSONObject) {
        if (isNotificationEvent(json)) {
            // The features config and its flag must both be present and on; otherwise the event
            // gets no reply at all.
            if (AppConfig.instance().featuresConfig != null && AppConfig.instance()
                    .featuresConfig.isEnablePushNotificationCCB
            ) {
                try {
                    // Only the exact string "Yes" counts as enabled; any other status shows the
                    // dialog.
                    if (Utility.checkNotificationStatus().equals("Yes")) {
                        if (json.has("id") && !TextUtils.isEmpty(json.getString("id"))) {
                            id = json.getString("id")
                        }
                        val checkNotifications =
                            "{\"eventName\":\"isNotificationEnabled\", \"parameters\":{\"notificationEnabled\":\"Yes\",\"id\":\"" + id + "\"}}"
                        webContainer.messageToWeb(checkNotifications)
                    } else {
                        //Show custom pop up
                        val playMarketConfig = AppConfig.instance().playMarketConfig
                        var title = mActivity.resources.getString(R.string.match_alert_title)
                        var message =
                            mActivity.resources.getString(R.string.match_alert_description)
                        // The description carries a "%@" placeholder, replaced with the brand name
                        // from the Play Market config.
                        message = message.replace("%@", playMarketConfig.brandName)

                        var ctaOne = mActivity.resources.getString(R.string.match_alert_settings)
                        var ctaTwo =
                            mActivity.resources.getString((R.string.match_alert_cancel))

                        // Each override applies only when its key is present with a non-empty
                        // value; for example, an empty match_alert_title keeps the resource title
                        // while a filled match_alert_description replaces the message.
                        if (BetdroidApplication.instance().siteCoreData != null) {
                            val osPrimersPopUpContent =
                                BetdroidApplication.instance().siteCoreData!!.osPrimersPopUpContent;
                            if (osPrimersPopUpContent != null) {
                                val parameters: HashMap<String, String> =
                                    osPrimersPopUpContent.getParameters()
                                if (parameters.containsKey(MATCH_ALERTS) && parameters[MATCH_ALERTS]?.length != 0) {
                                    title = parameters[MATCH_ALERTS]!!
                                }
                                if (parameters.containsKey(MATCH_ALERT_DESC) && parameters[MATCH_ALERT_DESC]?.length != 0) {
                                    message = parameters[MATCH_ALERT_DESC]!!
                                    // Override text gets the same brand-name substitution as the
                                    // resource text.
                                    message = message.replace("%@", playMarketConfig.brandName)
                                }

                                if (parameters.containsKey(MATCH_ALERT_SETTINGS) && parameters[MATCH_ALERT_SETTINGS]?.length != 0) {
                                    ctaOne = parameters[MATCH_ALERT_SETTINGS]!!
                                }
                                if (parameters.containsKey(MATCH_ALERT_CLOSE) && parameters[MATCH_ALERT_CLOSE]?.length != 0) {
                                    ctaTwo = parameters[MATCH_ALERT_CLOSE]!!
                                }
                            }
                        }
                        // The field is reassigned on every such event. Each dialog's close
                        // button dismisses that dialog.
                        lateinit var dialog: AlertDialog
                        // Declared lateinit first so the listener built in this same expression
                        // can dismiss the dialog it belongs to.
                        dialog =
                            CustomAlertDialog.Builder(mActivity).title(title)
                                .message(message).positiveButton(ctaOne)
                                .negativeButton(ctaTwo).setListener(object :
                                    DialogButtonClickListener() {
                                    // Sends the close event only when the tracker config and its
                                    // keys exist; the Kibana event is logged regardless, before
                                    // dismissal.
                                    override fun onNegativeButtonClick() {
                                        if (AppConfig.instance().trackerConfig != null) {
                                            val ftTracker =
                                                AppConfig.instance().trackerConfig.ftKeys
                                            if (ftTracker != null) {
                                                FirebaseEventHelper.sendPromptNotificationEvents(
                                                    ftTracker.notification_popup_close,
                                                    "close", "cancel"
                                                )
                                            }
                                        }
                                        KibanaEventTracker.getInstance()
                                            .logNFAlertsDialogCloseEvent()
                                        dialog.dismiss()
                                    }

                                    // Opens the system notification settings and tracks the click,
                                    // but does not dismiss the dialog itself.
                                    override fun onPositiveButtonClick() {
                                        Utility.openNotificationSettings(mActivity)
                                        KibanaEventTracker.getInstance()
                                            .logNFAlertsDialogGotoSettingsEvent()
                                        if (AppConfig.instance().trackerConfig != null) {
                                            val ftTracker =
                                                AppConfig.instance().trackerConfig.ftKeys
                                            if (ftTracker != null) {
                                                FirebaseEventHelper.sendPromptNotificationEvents(
                                                    ftTracker.notification_popup_click,
                                                    "click",
                                                    "settings"
                                                )
                                            }
                                        }
                                    }
                                }).build().create()
                        customAlertDialog = dialog
                        customAlertDialog.show()
                        // The load event is sent after the dialog is shown, and only when the
                        // tracker config and its keys exist.
                        if (AppConfig.instance().trackerConfig != null) {
                            val ftTracker = AppConfig.instance().trackerConfig.ftKeys
                            if (ftTracker != null) {
                                FirebaseEventHelper.sendPromptNotificationEvents(
                                    ftTracker.notification_popup_load,
                                    "load",
                                    "pop up load"
                                )
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // If reading the id throws, the reply is skipped and the exception is only
                    // printed.
                    e.printStackTrace()
                }
            }
        }
    }
}
