/*
 * Gathers typed characters into a pending string and publishes it as a scanned code on the scans
 * flow when it is submitted. Characters build up through appendChar until submitBuffer empties the
 * buffer, and turning isEnabled off also throws away whatever is pending.
 */
package com.valsalia.barcode.scanner.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import scanner.BarcodeScanner
import kotlin.properties.Delegates

class BarcodeInputBuffer : BarcodeScanner {

    // Disabling the scanner drops any partially typed code
    var isEnabled by Delegates.observable(true) { _, _, enabled ->
        if (!enabled) {
            buffer = ""
        }
    }
        private set

    @Suppress("UNCHECKED_CAST")
    private val scannedCodes = ScannerFlows.newEventFlow() as MutableSharedFlow<String>

    override val scans: Flow<String> get() = scannedCodes

    private var buffer: String = ""

    /**
     * The buffer is cleared on every call, even when disabled or blank, so "  " is dropped and
     * false is returned; true means a code was emitted.
     */
    fun submitBuffer(): Boolean {
        val buf = buffer
        buffer = ""
        if (isEnabled && buf.isNotBlank()) {
            scannedCodes.tryEmit(buf)
            return true
        }
        return false
    }

    /**
     * Returning false while disabled lets the caller leave the key event unconsumed.
     */
    fun appendChar(char: Char): Boolean {
        if (!isEnabled) {
            return false
        }
        buffer += char
        return true
    }
}
