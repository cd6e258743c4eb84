/*
 * Turns hardware key presses into barcode input and, while an activity is started, runs
 * lifecycle-bound scanners and shows a snackbar for each scan result. Construction needs a
 * DefaultScanEvents and a BarcodeInputBuffer in the scanner set. Enter submits the buffered text,
 * F8 resets the trigger and printable characters are appended to the buffer.
 */
package com.valsalia.barcode.scanner.impl

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ui.keys.KeyEventListener
import com.valsalia.SnackbarDispatcher
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import scanner.BarcodeScanner

class BarcodeScannerBinderImpl(
    private val scanners: Set<BarcodeScanner>
) : KeyEventListener {

    /**
     * Construction throws IllegalStateException when no match exists; if several match, the first
     * in iteration order is used.
     */
    private val trigger: DefaultScanEvents = scanners.filterIsInstance<DefaultScanEvents>()
        .firstOrNull()
        ?: error("No instance of ${DefaultScanEvents::class} found in $scanners")

    private val inputBuffer: BarcodeInputBuffer = scanners.filterIsInstance<BarcodeInputBuffer>()
        .firstOrNull()
        ?: error("No instance of ${BarcodeInputBuffer::class} found in $scanners")

    override fun attach(activity: AppCompatActivity) {
        activity.lifecycleScope.launch(ScannerFlows.getExceptionHandler()) {
            // The block is relaunched each time the activity reaches STARTED and cancelled when it
            // drops below, tying scanner activity to visibility.
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    val lifecycleScanners = scanners.filterIsInstance<LifecycleScanner>()
                    try {
                        lifecycleScanners.forEach { it.start() }
                        // Suspends until the lifecycle leaves STARTED, so the finally block stops
                        // exactly the scanners started above.
                        awaitCancellation()
                    } finally {
                        lifecycleScanners.forEach { it.stop() }
                    }
                }
                launch {
                    scanners
                        .filterIsInstance<ScanResultSource>()
                        .map {
                            @Suppress("UNCHECKED_CAST")
                            it.scanEvents as Flow<Boolean>
                        }
                        .merge()
                        .buffer(1)
                        .collect { scanSuccess ->
                            showScanningStatus(activity, scanSuccess)
                        }
                }
            }
        }
    }

    override fun onActivityKeyEvent(activity: Activity, keyEvent: KeyEvent): Boolean {
        return handleKeyEvent(activity.currentFocus, keyEvent)
    }

    override fun onViewKeyEvent(view: View, keyEvent: KeyEvent): Boolean {
        return handleKeyEvent(view.findFocus(), keyEvent)
    }

    private fun handleKeyEvent(view: View?, keyEvent: KeyEvent): Boolean {
        // Key-up events, system keys and keys aimed at a focused EditText are left unconsumed so
        // ordinary typing and navigation still work.
        if (keyEvent.action != KeyEvent.ACTION_DOWN || keyEvent.isSystem || view is EditText) {
            return false
        }

        return when {
            // Enter is consumed only when a non-blank code was actually emitted.
            keyEvent.keyCode == KeyEvent.KEYCODE_ENTER -> inputBuffer.submitBuffer()
            keyEvent.keyCode == KeyEvent.KEYCODE_F8 -> {
                trigger.reset()
                true
            }

            // Modifiers and keys with no character (unicodeChar 0) fall through; unicodeChar
            // applies the event's meta state, so Shift+A appends 'A'.
            !KeyEvent.isModifierKey(keyEvent.keyCode) && keyEvent.unicodeChar != 0 -> {
                inputBuffer.appendChar(keyEvent.unicodeChar.toChar())
            }

            else -> false
        }
    }

    /**
     * A successful scan shows titleResId and a failed one shows messageResId, both with duration
     * 3500.
     */
    private fun showScanningStatus(activity: AppCompatActivity, scanSuccess: Boolean) {
        val messageResId = if (scanSuccess) {
            ScannerResIds.titleResId
        } else {
            ScannerResIds.messageResId
        }
        SnackbarDispatcher.showResource(messageResId, 3500)
    }

    companion object
}
