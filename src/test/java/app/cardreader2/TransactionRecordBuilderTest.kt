package app.cardreader2

import app.location.LocationSample
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A stored payment's record carries the device position only when it is a real one (not 0,0, within bounds). */
@RunWith(RobolectricTestRunner::class)
class TransactionRecordBuilderTest {

    private fun gps(latitude: Double, longitude: Double): JSONObject? =
        JSONObject(TransactionResponseBuilder.factory.create()
            .withAmountDetails(LocationSample(latitude, 12.0, longitude, 0L, "gps", false)).build())
            .optJSONObject("gpsCoordinates")

    @Test
    fun positionIsSentOnlyWhenValid() {
        val valid = gps(59.33, 150.07)!!
        assertEquals(59.33, valid.getDouble("latitude"), 0.0)
        assertEquals(150.07, valid.getDouble("longitude"), 0.0)
        assertEquals(12.0, valid.getDouble("accuracyMeters"), 0.0)
        assertFalse(gps(0.0, 0.0) != null)
        assertFalse(gps(95.0, 10.0) != null)
    }
}
