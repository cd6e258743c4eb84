package calnora

import android.util.SparseArray
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderPowerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A reader's advertised info byte tells whether it is switched on and which colour it is. */
@RunWith(RobolectricTestRunner::class)
class ReaderInfoTest {

    private fun parse(key: Int, vararg bytes: Int): ReaderInfo? =
        ReaderInfo.parser.parse(SparseArray<Any>().apply { put(key, ByteArray(bytes.size) { bytes[it].toByte() }) })

    @Test
    fun powerBitsAndColourComeFromTheFirstByteUnderEitherKey() {
        val on = parse(89, 0x22)!!
        assertEquals(ReaderPowerState.PowerOn, on.powerState)
        assertEquals(ReaderColor.Ocean, on.color)

        val off = parse(1271, 0xC1)!!
        assertEquals(ReaderPowerState.PowerOff, off.powerState)
        assertEquals(ReaderColor.Black, off.color)

        val empty = parse(89)!!
        assertEquals(ReaderPowerState.PowerOff, empty.powerState)
        assertEquals(ReaderColor.Unknown, empty.color)

        assertNull(parse(7, 0x22))
    }
}
