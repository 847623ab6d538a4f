package measurement

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeasurementFuturesTest {

    @Test
    fun isNullWhereTheHostHasNoMeasurementApi() {
        assertNull(MeasurementFutures.from(ApplicationProvider.getApplicationContext()))
    }
}
