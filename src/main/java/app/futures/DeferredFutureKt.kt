package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import d8.o0_2
import java.util.concurrent.CancellationException

/**
 * The string tag is returned from the attach block, and the adapter uses it only as the future's
 * debug label.
 */
fun <T> o0_2<T>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture"): ListenableFuture<T> =
        CallbackToFutureAdapter.getFuture {
            attachCompletion(tag, it)
        }

// Registers a completion handler (k) that forwards the deferred's outcome (e = completed value) to the completer.
private fun <T> o0_2<T>.attachCompletion(tag: Any?, completer: CallbackToFutureAdapter.Completer<T>) : Any? {
    k { throwable ->
        if (throwable != null) {
            // Cancellation of the deferred cancels the future rather than failing it with the
            // exception.
            if (throwable is CancellationException) {
                completer.setCancelled()
            } else {
                completer.setException(throwable)
            }
        } else {
            completer.set(e())
        }
    }
    return tag
}
