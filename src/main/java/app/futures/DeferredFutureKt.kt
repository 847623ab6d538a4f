/*
 * Turns a coroutine Deferred into a ListenableFuture: CallbackToFutureAdapter hands a completer to
 * attachCompletion, and its completion handler settles the future once the deferred finishes.
 */
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

fun <T> Deferred<T>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture"): ListenableFuture<T> =
        CallbackToFutureAdapter.getFuture {
            attachCompletion(tag, it)
        }

// Registers a completion handler (invokeOnCompletion) that forwards the deferred's outcome (getCompleted) to the completer.
private fun <T> Deferred<T>.attachCompletion(tag: Any?, completer: CallbackToFutureAdapter.Completer<T>) : Any? {
    invokeOnCompletion { throwable ->
        if (throwable != null) {
            // Cancelling the deferred cancels the future, and any other failure becomes the
            // future's exception.
            if (throwable is CancellationException) {
                completer.setCancelled()
            } else {
                completer.setException(throwable)
            }
        } else {
            completer.set(getCompleted())
        }
    }
    // CallbackToFutureAdapter uses this returned value as the future's debug label.
    return tag
}
