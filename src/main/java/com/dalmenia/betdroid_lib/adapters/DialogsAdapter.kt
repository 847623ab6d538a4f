/*
 * Backs a grid of buttons, one per DialogItem, where each tap starts a dialog or flow on the
 * hosting HomeActivityWrapper, chosen by the item's numeric id. onBindViewHolder connects the tap
 * to showDialogs. showDialogs first looks up six location popup texts from site core data and then
 * branches on the id. Several branches change shared AppConfig feature flags before showing, so
 * those changes stay in effect for later taps and for any other code that reads the same config.
 */
package com.dalmenia.betdroid_lib.adapters

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.dalmenia.betdroid_lib.AppHelper
import com.dalmenia.betdroid_lib.BetdroidApplication
import com.dalmenia.betdroid_lib.R
import com.dalmenia.betdroid_lib.brandconfig.AppConfig
import com.dalmenia.betdroid_lib.envdialogs.DialogItem
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService
import com.dalmenia.betdroid_lib.pos.SiteCoreData
import com.dalmenia.betdroid_lib.ui.ActivityHelper
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper
import com.dalmenia.betdroid_lib.ui.fragment.UpgradeDialogFragment
import com.dalmenia.betdroid_lib.util.PlayservicesUpdateHelper
import com.dalmenia.betdroid_lib.util.Utility
import com.dalmenia.betdroid_lib.wrapper_handler.OSPrimerHandler

class DialogsAdapter(private val dialogList: ArrayList<DialogItem>, private val mContext: HomeActivityWrapper) : RecyclerView.Adapter<DialogsAdapter.ViewHolder>() {
    /**
     * Cycles the rate-my-app version for id 4. It is bumped before use, so taps on a fresh adapter
     * give 2, 3, 4, 5, then 1 once it passes 4, and the cycle repeats.
     */
    private var count = 1;

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_dialog_view, viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * The click listener captures this row's DialogItem, so a recycled holder gets a new listener
     * that points at its current item's id.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        val dialogItem = dialogList[i]
        viewHolder.btnDialogId.text = dialogItem.dialogName
        viewHolder.btnDialogId.setOnClickListener {
                showDialogs(dialogItem.dialogId)
        }
    }

    override fun getItemCount(): Int {
        return dialogList.size
    }

    /**
     * Takes the text for the key from site core data, and falls back to the string resource with
     * the same key when that text is null or empty.
     */
    private fun getPopupContent(data: SiteCoreData, key: String): String {
        var content = data.getPlayStorePopUpContent(key)
        content = if (content != null && content.length > 0) {
            content
        } else {
            StringResourcesService.getInstance().getString(key)
        }
        return content
    }

    private fun showDialogs(dialogId: Int) {
        val bdApp = BetdroidApplication.instance()
        val siteCoreData = bdApp.siteCoreData
        // With no site core data loaded, no id shows anything, including ids that never use these
        // texts.
        if (siteCoreData != null) {
            // All six texts are looked up on every tap, although only ids 7 to 10 use them.
            val rationaleMsg = getPopupContent(siteCoreData, "location_app_perm_desc")
            val locationServiceAccess = getPopupContent(siteCoreData, "location_service_popup_desc")
            val locationAccessAlertDesc = getPopupContent(siteCoreData, "location_app_perm_block_popup_desc")
            val locationAccessAlertTitle = getPopupContent(siteCoreData, "location_app_perm_block_popup_title")
            val locationServiceAlertDesc = getPopupContent(siteCoreData, "location_service_block_popup_desc")
            val locationServiceAlertTitle = getPopupContent(siteCoreData, "location_service_block_popup_title")
            val featuresConfig = AppConfig.instance().featuresConfig
                // Ids outside 1 to 19 match no branch, so the tap does nothing.
                when (dialogId) {
                    1 -> {
                        // Ids 1 and 2 differ only in this flag, which picks the fast login UI and
                        // stays set after the dialog closes.
                        featuresConfig.biometricdata.enableNewUI = true
                        Utility.showFastLoginDialog(mContext, "Login Process")
                    }
                    2 -> {
                        featuresConfig.biometricdata.enableNewUI = false
                        Utility.showFastLoginDialog(mContext, "Login Process")
                    }
                    3 -> {
                        // Sets the version to 1 before showing, overriding whatever the config or
                        // the last id 4 tap left there.
                        AppConfig.instance().featuresConfig.rateMyAppVersion = 1
                        HomeActivityWrapper.showRateApp(mContext)
                    }
                    4 -> {
                        if (count <= 4) {
                         count++
                        } else {
                          count = 1
                        }
                        AppConfig.instance().featuresConfig.rateMyAppVersion = count
                        HomeActivityWrapper.showRateAppBottomSheet(mContext)
                    }
                    5 -> {
                        // The toast is only a warning, and the maintenance message attempt runs
                        // right after it.
                        Toast.makeText(mContext, "You may need to relaunch the App", Toast.LENGTH_LONG).show()
                        AppHelper.getInstance().tryToShowMaintenanceMessage()
                    }
                    6 -> {
                        val osPrimersSettings = AppConfig.instance().featuresConfig.osPrimersConfig
                        // The handler is obtained without a web container and then has it cleared
                        // explicitly. It is then shown with the configured first and second
                        // attempt intervals in days.
                        OSPrimerHandler.getInstance(mContext, null).apply {
                            setWebContainer(null)
                            showOsPrimerOptInDialog(
                                osPrimersSettings.firstAttemptDurationDays,
                                osPrimersSettings.secondAttemptDurationDays
                            )
                        }
                    }
                    7 -> {
                        // Ids 7 to 10 build their dialogs on the activity from site core data and
                        // the looked-up texts, then pass them to showWithCheck.
                        val mDialog: Dialog = mContext.epcotEnabledLocationPermissionDialog(siteCoreData, rationaleMsg)
                        ActivityHelper.showWithCheck(mDialog)
                    }
                    8 -> {
                        val mDialog = mContext.epcotEnabledLocationServiceDialog(siteCoreData, locationServiceAccess)
                        ActivityHelper.showWithCheck(mDialog)
                    }
                    9 -> {
                        val mDialog: Dialog = mContext.epcotEnabledLocationInfoDialog(siteCoreData, locationAccessAlertTitle, locationAccessAlertDesc)
                        ActivityHelper.showWithCheck(mDialog)
                    }
                    10 -> {
                        val mDialog: Dialog = mContext.epcotEnabledLocationServiceInfoDialog(siteCoreData, locationServiceAlertTitle, locationServiceAlertDesc)
                        ActivityHelper.showWithCheck(mDialog)
                    }
                    11 -> {
                        val dialog = mContext.idleTimeoutTask.epcotEnabledIdleTimeWarningDialog(mContext)
                        // The boolean tells the warning dialog (id 11, true) apart from the final
                        // timeout dialog (id 12, false).
                        mContext.showIdleTimeOutDialogs(dialog, true)
                    }
                    12 -> {
                        val dialog = mContext.idleTimeoutTask.epcotEnabledTimeOutDialog(mContext)
                        mContext.showIdleTimeOutDialogs(dialog, false)
                    }
                    13 ->{
                        // Turns on the Epcot feature globally before showing the logout dialog
                        // with the regulatory message.
                        AppConfig.instance().featuresConfig.enableEpcotFeature = true
                        mContext.showLogoutDialog(mContext.getResources().getString(R.string.regulatory_msg_nj_apps))
                    }
                    14 -> {
                        mContext.initLocationPopUpFlow()
                    }
                    15 -> {
                        // The config flag decides whether the Play Services update dialog is
                        // mandatory.
                        val isMandatory = AppConfig.instance().featuresConfig.enablePlayServicesUpdate
                        PlayservicesUpdateHelper.getInstance(mContext)
                            .initPlayServicesUpdateDialog(isMandatory, mContext)
                    }
                    16 -> {
                        // The second argument is true for id 16 and false for id 17. Apart from
                        // the toast, that is the only difference between the two upgrade dialogs.
                        UpgradeDialogFragment(mContext, true).show(mContext)
                    }
                    17 -> {
                        Toast.makeText(mContext, "You may need to relaunch the App", Toast.LENGTH_LONG).show()
                        UpgradeDialogFragment(mContext, false).show(mContext)
                    }
                    18 -> {
                        bluetooth.BluetoothDialog(mContext).show()
                    }
                    19 -> {
                        mContext.initLocationPopUpFlowROW()
                    }
                }
        }
    }

    /**
     * Holds the single button of item_dialog_view, which shows the item name and receives the tap.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val btnDialogId: Button = view.findViewById(R.id.btnDialogId)
    }
}
