/*
 * Runs the rate-the-app dialog logic: a positive click chooses between the Play in-app review, the
 * Play Store listing and a feedback form, and each outcome is published as a Boolean on one of the
 * LiveData fields for an observer to act on. handleRTAPositiveButtonClick is the entry point; it
 * either raises showInAppRating, after which inAppRating needs an Activity to run the review, or
 * falls through to rateTheAppFromPS. The last-shown timestamp in Prefs is shared state:
 * handleRTAPositiveButtonClick and a successful inAppRating both write it, and it gates the next
 * in-app prompt.
 */
package com.dalmenia.betdroid_lib.viewModel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.dalmenia.betdroid_lib.AppHelper
import com.dalmenia.betdroid_lib.BetdroidApplication
import com.dalmenia.betdroid_lib.InitializeManager
import com.dalmenia.betdroid_lib.Prefs
import com.dalmenia.betdroid_lib.R
import com.dalmenia.betdroid_lib.brandconfig.AppConfig
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.EnableInAppRating
import com.dalmenia.betdroid_lib.pos.Userdata
import com.dalmenia.betdroid_lib.tracking.GTMTracker
import com.dalmenia.betdroid_lib.ui.ActivityHelper
import com.dalmenia.betdroid_lib.util.EmailFeedbackSender
import com.dalmenia.betdroid_lib.util.Logger
import com.dalmenia.betdroid_lib.util.Utility
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

class RateTheAppViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Signal flags only: the methods below set them, mostly to true, and never read them back.
     */
    val dialogDismiss = MutableLiveData<Boolean>()
    val showFeedBack = MutableLiveData<Boolean>()
    val showInAppRating = MutableLiveData<Boolean>()
    val showRTAFromPS = MutableLiveData<Boolean>()
    /**
     * Fallback when the in-app review is skipped: it always clears the pending flag and logs a
     * like event, then for a Play-installed app records the rating as given and asks for the store
     * page and dismissal, otherwise asks for the feedback form.
     */
    private fun rateTheAppFromPS() {
        showInAppRating.value = false
        Prefs.setRateAppPending(getApplication<Application>().applicationContext, false)
        GTMTracker.getInstance(getApplication<Application>().applicationContext)
            .onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppLike)
        if (InitializeManager.isAppFromPlayMarket(getApplication<Application>().applicationContext)) {
            Prefs.setRatingGiven(getApplication<Application>().applicationContext, true)
            showRTAFromPS.value = true
            dialogDismiss.value = true
        } else {
            showFeedBack.value = true
        }
    }

    /**
     * Opens the store listing for this app's own package; FLAG_ACTIVITY_NEW_TASK is required
     * because the start comes from the application context rather than an Activity.
     */
    fun getRatingFromPS() {
        val appPackageName: String =
            getApplication<Application>().applicationContext.packageName
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        getApplication<Application>().applicationContext.startActivity(intent)
    }

    fun handleRTAPositiveButtonClick() {
        val enableInAppRating: EnableInAppRating? =
            AppConfig.instance().featuresConfig.enableInAppRating
        // The in-app review is tried only for a Play-installed app whose config exists and enables
        // it; every other case falls back.
        if (InitializeManager.isAppFromPlayMarket(getApplication<Application>().applicationContext) &&
            enableInAppRating != null &&
            enableInAppRating.isEnableInAppRating()
        ) {
            val daysCount =
                Utility.getNumberOfDays(Prefs.getLastInAppRatingShownDate(getApplication<Application>().applicationContext))
            // -1 is read as never shown. With a configured count of 30, a prompt 45 days back
            // gives 45 > 30 and the in-app review is offered, while 30 days gives the fallback
            // because the comparison is strict.
            if (Prefs.getLastInAppRatingShownDate(getApplication<Application>().applicationContext) == -1L || daysCount > enableInAppRating.getInAppDynaconRatingCount()) {
                showInAppRating.value = true
            } else {
                rateTheAppFromPS()
            }
        } else {
            rateTheAppFromPS()
        }
        // Stamped on every path, fallback included, so the next window counts from this click.
        Prefs.setLastInAppRatingShownDate(
            getApplication<Application>().applicationContext,
            System.currentTimeMillis()
        )
    }

    /**
     * Asks Play for a ReviewInfo and, on success, stamps the shown date again and launches the
     * review; dismissal is signalled when that flow completes, whatever its outcome. A failed
     * request only logs and leaves every flag untouched.
     */
    fun inAppRating(activity: Activity) {
        val reviewManager = ReviewManagerFactory.create(activity)
        val reviewInfoTask = reviewManager.requestReviewFlow()
        reviewInfoTask.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Prefs.setLastInAppRatingShownDate(
                    activity,
                    System.currentTimeMillis()
                )
                val reviewInfo: ReviewInfo = task.result
                Logger.i(Logger.Type.other,"Review Success Result ->$reviewInfo")
                val flow: Task<Void> = reviewManager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {
                    dialogDismiss.value = true
                }
            } else {
                Logger.e("Review Failure Error ->", task.exception!!.localizedMessage ?: "")
            }
        }
    }

    /**
     * Collects app, device and user fields, with "-" where the username, region or IP is missing,
     * and passes them with the text and the configured recipients to EmailFeedbackSender.
     */
    fun submitFeedback(text: String, rating: Int) {
        val app = getApplication<BetdroidApplication>()
        val agent = ActivityHelper.agentString(app)
        val manufacturer = Build.MANUFACTURER
        val device = Build.MODEL
        val operatingSystem = Build.FINGERPRINT
        val region = app.countryID
        val time = AppHelper.formatTime(Calendar.getInstance().time)
        val user: Userdata? = app.userData
        val username = user?.userName ?: "-"
        var ipAddress = "-"

        var feedbackEmail: String?
        var feedbackCCEmails: ArrayList<String>?
        feedbackEmail =
            AppConfig.instance().feedbackConfig?.feedbackEmail
        feedbackCCEmails =
            AppConfig.instance().feedbackConfig?.feedbackCCEmails

        // LinkedHashMap keeps the fields in the order they are added below.
        val params: MutableMap<String, String> = LinkedHashMap()

        params["Rating"] = rating.toString()
        val appName = app.getString(R.string._app_name) // label
        params["Label"] = appName
        params["LastUsedUsername"] = username

        // Version
        params["Version"] = agent

        // Time
        params["Time"] = time

        // Region
        params["Region"] = if (region != null) region else "-"

        // IPAddress
        if (app.ipAddressFromPos != null) {
            ipAddress = app.ipAddressFromPos
        }
        params["IPAddress"] = ipAddress

        // Device
        params["Device"] = device

        // Manufacturer
        params["Manufacturer"] = manufacturer

        // OSVersion
        val androidVersion = Build.VERSION.RELEASE
        params["OSVersion"] = androidVersion

        // OperatingSystem
        params["OperatingSystem"] = operatingSystem

        // A rating of 5 switches both recipient values to the positive ones, replacing the
        // defaults even when those are null; any other rating keeps the defaults.
        if (rating == 5) {
            feedbackEmail =
                AppConfig.instance().feedbackConfig?.feedbackEmailPositive

            feedbackCCEmails =
                AppConfig.instance().feedbackConfig?.feedbackCCEmailsPositive
        }
        //send email
        EmailFeedbackSender().send(text, params, feedbackEmail, feedbackCCEmails)
    }
}
