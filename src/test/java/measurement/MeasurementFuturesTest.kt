/*
 * Tests MeasurementFutures, the future-returning wrapper over the privacy sandbox
 * MeasurementManager, under Robolectric. One test expects from(context) to give null on the
 * Robolectric host. The other builds the nested MeasurementManagerApi33 by reflection around a
 * RecordingManager. It then checks that each call made through the returned type reaches the
 * matching suspend method, in order.
 */
package measurement

import android.net.Uri
import android.view.InputEvent
import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager
import androidx.privacysandbox.ads.adservices.measurement.WebSourceParams
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerParams
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeasurementFuturesTest {

    @Test
    fun isNullWhereTheHostHasNoMeasurementApi() {
        // The Robolectric application context is expected to offer no measurement API, so from
        // gives null rather than a wrapper.
        assertNull(MeasurementFutures.from(ApplicationProvider.getApplicationContext()))
    }

    /** Records what reaches the manager, as a device's measurement API would receive it. */
    private class RecordingManager : MeasurementManager() {
        /**
         * Each request or URI is collected in call order, and the last assertion compares against
         * this list, so the order of the calls below matters.
         */
        val received = mutableListOf<Any?>()
        override suspend fun deleteRegistrations(deletionRequest: DeletionRequest) { received += deletionRequest }
        /**
         * Only the URI is recorded, so the null input event passed below leaves no trace.
         */
        override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) { received += attributionSource }
        override suspend fun registerTrigger(trigger: Uri) { received += trigger }
        override suspend fun registerWebSource(request: WebSourceRegistrationRequest) { received += request }
        override suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest) { received += request }
        /**
         * The status is fixed at enabled, which the first assertion expects to come back through
         * getApiStatus.
         */
        override suspend fun getMeasurementApiStatus(): Int = MEASUREMENT_API_STATE_ENABLED
    }

    @Test
    fun everyCallIsReachableFromTheReturnedTypeAndReachesTheManager() {
        // from(context) hands back this wrapper wherever the device has the API
        val manager = RecordingManager()
        // The nested class is found by its binary name, and isAccessible lets a non-public
        // constructor be called. Renaming the class or changing its single MeasurementManager
        // parameter breaks this lookup.
        val futures = Class.forName("measurement.MeasurementFutures\$MeasurementManagerApi33")
            .getDeclaredConstructor(MeasurementManager::class.java)
            .apply { isAccessible = true }.newInstance(manager) as MeasurementFutures
        val uri = Uri.parse("https://example.org/ad")
        val deletion = DeletionRequest(DeletionRequest.DELETION_MODE_ALL, DeletionRequest.MATCH_BEHAVIOR_DELETE)
        val webSource = WebSourceRegistrationRequest(listOf(WebSourceParams(uri, false)), uri)
        val webTrigger = WebTriggerRegistrationRequest(listOf(WebTriggerParams(uri, false)), uri)

        assertEquals(MeasurementManager.MEASUREMENT_API_STATE_ENABLED, futures.getApiStatus().get())
        // Each get() blocks until its call completes, so every call has reached the manager before
        // the list is compared.
        futures.registerTrigger(uri).get()
        futures.deleteRegistrations(deletion).get()
        futures.registerSource(uri, null).get()
        futures.registerWebSource(webSource).get()
        futures.registerWebTrigger(webTrigger).get()
        // uri appears twice because registerTrigger and registerSource both record the bare URI.
        assertEquals(listOf(uri, deletion, uri, webSource, webTrigger), manager.received)
    }
}
