/*
 * Connects callers to the Authorize and PosManager singletons. The two TAC methods start
 * fire-and-forget coroutines on the IO dispatcher and report the outcome through the stored
 * listener, cast to the interface each one expects, so callbacks arrive on a background thread
 * rather than the main thread. Saving settings instead blocks the caller until PosManager returns,
 * and any exception becomes false.
 */
package com.dalmenia.betdroid_lib.network.retrofit2

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.dalmenia.betdroid_lib.login.Authorize
import com.dalmenia.betdroid_lib.pos.PosManager
import com.dalmenia.betdroid_lib.settings.BettingSettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ServiceImpl {

    /**
     * Set only by the two-argument constructor; acceptTACText and loadTACText need it to implement
     * TACAcceptResponseListener or TACResponseListener respectively.
     */
    private lateinit var serviceListener: ServiceListener
    private var context: Context? = null

    constructor(context: Context, serviceListener: ServiceListener){
        this.context = context
        this.serviceListener = serviceListener
    }

    constructor(context: Context){
        this.context = context
    }

    fun acceptTACText(activity: FragmentActivity){
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Success is reported only after the workflow returns without throwing.
                Authorize.instance().finalizeTACWorkflow(activity)
                (serviceListener as TACAcceptResponseListener).onAcceptSuccess()
            }
            catch (e: Exception){
                (serviceListener as TACAcceptResponseListener).onAcceptFailure(e)
            }
        }
    }

    fun loadTACText(){
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val tacContent = PosManager.instance().tacContent
                    (serviceListener as TACResponseListener).onSuccess(tacContent)
                }
                catch (e: Exception){
                    (serviceListener as TACResponseListener).onFailure(e)
                }
            }
    }

    // Blocks the calling thread until the settings have been sent
    fun setUserSettings(bettingSettings: BettingSettings): Boolean {
        var result = false
        runBlocking {
            val deferred = async {
                setUserSettingsAsync(bettingSettings)
            }
            runBlocking {
                result = deferred.await()
            }
        }
        return result
    }

    /**
     * Leaves context null and the listener unset; setUserSettings is the only method here that
     * never reads the listener.
     */
    constructor()

    private suspend fun setUserSettingsAsync(settings: BettingSettings): Boolean {
        var result = false
        try {
            result = PosManager.instance().setUserSettings(settings)
        }
        catch (e: Exception){}
        return result
    }
}
