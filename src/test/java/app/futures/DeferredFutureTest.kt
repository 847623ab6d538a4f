/*
 * Checks that a future made from a CompletableDeferred with asListenableFuture follows the
 * deferred after creation: completion reaches get(), failure surfaces through get(), and
 * cancelling the deferred cancels the future.
 */
package app.futures

import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.ExecutionException

class DeferredFutureTest {

    @Test
    fun completesWithTheDeferredsValue() {
        val deferred = CompletableDeferred<String>()
        val future = deferred.asListenableFuture()
        deferred.complete("value")
        assertEquals("value", future.get())
    }

    @Test
    fun failsWithTheDeferredsExceptionAndIsCancelledWithIt() {
        val failing = CompletableDeferred<String>()
        val failed = failing.asListenableFuture()
        failing.completeExceptionally(IllegalStateException("boom"))
        // get() wraps the failure in ExecutionException, so the cause is unwrapped; null means
        // get() returned and the check fails.
        val error = try { failed.get(); null } catch (e: ExecutionException) { e.cause }
        assertTrue(error is IllegalStateException)

        val cancelling = CompletableDeferred<String>()
        val cancelled = cancelling.asListenableFuture()
        cancelling.cancel()
        assertTrue(cancelled.isCancelled)
    }
}
