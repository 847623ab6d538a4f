/*
 * Exposes the measurement manager's suspending calls as ListenableFuture results for callers that
 * do not use coroutines. from returns the one concrete subclass when MeasurementManager.obtain
 * yields a manager, and null otherwise. Each method of that subclass starts the matching
 * suspending call with async in a fresh scope on the Default dispatcher. It then hands back that
 * Deferred wrapped by asListenableFuture.
 */
package measurement

import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest
import app.futures.asListenableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class MeasurementFutures {
    companion object Companion {
        // Returns null when the measurement API is not available on this device
        @JvmStatic
        fun from(context: Context): MeasurementFutures? {
            val feature = MeasurementManager.obtain(context)
            if(feature != null){
                return MeasurementManagerApi33(feature)
            }
            else{
                return null
            }
        }
    }

    abstract fun getApiStatus(): ListenableFuture<Int>
    abstract fun registerTrigger(uri: Uri): ListenableFuture<Unit>
    abstract fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<Unit>
    abstract fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): ListenableFuture<Unit>
    abstract fun registerWebSource(request: WebSourceRegistrationRequest): ListenableFuture<Unit>
    abstract fun registerWebTrigger(request: WebTriggerRegistrationRequest): ListenableFuture<Unit>

    /**
     * Wraps the non-null manager obtained in from and keeps no other state, and each call starts
     * its own coroutine without waiting for earlier ones.
     */
    private class MeasurementManagerApi33(
        private val mMeasurementManager: MeasurementManager
    ) : MeasurementFutures() {
        override fun getApiStatus(): ListenableFuture<Int> {
            // A fresh scope with no parent job is built on every call, so nothing else in this
            // class can cancel the coroutine it starts.
            val dsp = CoroutineScope(Dispatchers.Default)
            val future = dsp.async {
                // The integer is the status exactly as the manager reports it; its meaning comes
                // from the measurement library, not from this class.
                mMeasurementManager.getMeasurementApiStatus()
            }
            return future.asListenableFuture()
        }

        override fun registerTrigger(trigger: Uri): ListenableFuture<Unit> {
            val dsp = CoroutineScope(Dispatchers.Default)
            // The Unit result only marks completion; the trigger Uri is passed to the manager
            // unchanged.
            val future = dsp.async {
                mMeasurementManager.registerTrigger(trigger)
            }
            return future.asListenableFuture()
        }

        override fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<Unit> {
            val dsp = CoroutineScope(Dispatchers.Default)
            val future = dsp.async {
                mMeasurementManager.deleteRegistrations(deletionRequest)
            }
            return future.asListenableFuture()
        }

        override fun registerSource(
            attributionSource: Uri,
            inputEvent: InputEvent?
        ): ListenableFuture<Unit> {
            val dsp = CoroutineScope(Dispatchers.Default)
            // inputEvent may be null and is forwarded to the manager as given.
            val future = dsp.async {
                mMeasurementManager.registerSource(attributionSource, inputEvent)
            }
            return future.asListenableFuture()
        }

        override fun registerWebSource(
            request: WebSourceRegistrationRequest
        ): ListenableFuture<Unit> {
            val dsp = CoroutineScope(Dispatchers.Default)
            val future = dsp.async {
                mMeasurementManager.registerWebSource(request)
            }
            return future.asListenableFuture()
        }

        override fun registerWebTrigger(
            request: WebTriggerRegistrationRequest
        ): ListenableFuture<Unit> {
            val dsp = CoroutineScope(Dispatchers.Default)
            val future = dsp.async {
                // Follows the same pattern as the other methods: the web trigger request is
                // forwarded unchanged, and the Deferred ends when the suspending call returns or
                // throws.
                mMeasurementManager.registerWebTrigger(request)
            }
            return future.asListenableFuture()

        }
    }
}
