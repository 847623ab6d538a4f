/*
 * Runs CoroutineAsyncTask under Robolectric through a Task that records each stage it runs and
 * whether it ran on the main looper's thread, and that blocks in its background stage until the
 * test releases a latch. The tests check the order pre, background, post; that cancelling during
 * the background work reports the cancellation and skips the post stage; and that cancelling
 * before the main looper runs reports only the cancellation.
 */
package asynctask

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CoroutineAsyncTaskTest {

    private class Task(private val release: CountDownLatch) : CoroutineAsyncTask() {
        /**
         * Synchronized because the background stage appends from another thread while the test
         * thread reads the list.
         */
        val steps: MutableList<String> = Collections.synchronizedList(ArrayList())
        val started = CountDownLatch(1)
        val finished = CountDownLatch(1)

        override fun onPreExecute() {
            steps.add("pre main=" + (Looper.myLooper() == Looper.getMainLooper()))
        }

        override fun doInBackground(vararg params: Any?): Any {
            steps.add("background main=" + (Looper.myLooper() == Looper.getMainLooper()) + " " + params.toList())
            started.countDown()
            // Waits at most 5 s, so a latch that is never released cannot hang the test.
            release.await(5, TimeUnit.SECONDS)
            finished.countDown()
            return "done"
        }

        override fun onPostExecute(result: Any?) {
            steps.add("post main=" + (Looper.myLooper() == Looper.getMainLooper()) + " " + result)
        }

        override fun onCancelled(cancelled: Boolean) {
            steps.add("cancelled $cancelled")
        }
    }

    /**
     * The main looper runs posted work only when idled, so this idles it every 10 ms until the
     * condition holds or 5 s pass; with { false } it simply pumps for the full 5 s.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun runsPreOnMainThenBackgroundOffMainThenPostOnMain() {
        val release = CountDownLatch(1)
        val task = Task(release)
        task.execute("a", 1)
        idleUntil { task.started.count == 0L }
        // getStatus() reads true while the background stage is blocked on the latch, and false
        // once the task has finished.
        assertTrue(task.getStatus())
        release.countDown()
        idleUntil { task.steps.size == 3 }
        assertEquals(listOf("pre main=true", "background main=false [a, 1]", "post main=true done"), task.steps)
        idleUntil { !task.getStatus() }
        assertFalse(task.getStatus())
    }

    @Test
    fun cancelDuringBackgroundWorkSkipsPostExecute() {
        val release = CountDownLatch(1)
        val task = Task(release)
        task.execute<Any>()
        idleUntil { task.started.count == 0L }
        task.cancel(true)
        release.countDown()
        task.finished.await(5, TimeUnit.SECONDS)
        idleUntil { false }
        assertEquals("cancelled true", task.steps.last())
        assertFalse(task.steps.any { it.startsWith("post") })
    }

    @Test
    fun cancelBeforeTheMainThreadRunsSkipsEveryStage() {
        val task = Task(CountDownLatch(0))
        task.execute<Any>()
        // cancel comes before the main looper is idled even once, so not even onPreExecute has
        // run.
        task.cancel(false)
        idleUntil { false }
        assertEquals(listOf("cancelled false"), task.steps)
    }
}
