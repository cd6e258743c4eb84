package com.valsalia.barcode.scanner.impl

import android.view.KeyEvent
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A keyboard-wedge scanner types the code and Enter into the activity's key events; the binder turns them into one
 * scan on the merged scanner the sale screen reads. Enter with nothing typed is left to the screen.
 */
@RunWith(RobolectricTestRunner::class)
class BarcodeScannerBinderImplTest {

    @Test
    fun typedCodeAndEnterBecomeOneScan() {
        val scanners = setOf(BarcodeInputBuffer(), DefaultScanEvents())
        val binder = BarcodeScannerBinderImpl(scanners)
        val scans = mutableListOf<String>()
        CoroutineScope(Dispatchers.Unconfined).launch { MergedBarcodeScanner(scanners).scans.collect { scans += it } }
        val view = View(RuntimeEnvironment.getApplication())
        fun press(code: Int) = binder.onViewKeyEvent(view, KeyEvent(KeyEvent.ACTION_DOWN, code))

        assertFalse(press(KeyEvent.KEYCODE_ENTER))
        listOf(KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_7).forEach { assertTrue(press(it)) }
        assertTrue(press(KeyEvent.KEYCODE_ENTER))

        assertEquals(listOf("4017"), scans)
    }
}
