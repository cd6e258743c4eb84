package com.valsalia.presentantion.core

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Printer command bytes: typed hex is grouped into uppercase pairs; only whole pairs change the bytes. */
@RunWith(RobolectricTestRunner::class)
class HexBytesWatcherTest {

    @Test
    fun typedHexIsGroupedAndParsedOnlyWhenEveryPairIsWhole() {
        val field = EditText(RuntimeEnvironment.getApplication())
        val changes = mutableListOf<List<Byte>>()
        val watcher = HexBytesWatcher(field, byteArrayOf(0x1B)) { changes += it.toList() }
        assertEquals("1B", field.text.toString())

        field.append("4")
        assertEquals("1B,4", field.text.toString())
        assertEquals(listOf<Byte>(0x1B), watcher.bytes.toList())

        field.append("0")
        assertEquals("1B,40", field.text.toString())

        // Deleting the comma takes the digit before it too.
        field.text.delete(2, 3)
        assertEquals("14,0", field.text.toString())

        field.append("a")
        assertEquals("14,0A", field.text.toString())
        assertEquals(listOf(listOf<Byte>(0x1B, 0x40), listOf<Byte>(0x14, 0x0A)), changes)
    }
}
