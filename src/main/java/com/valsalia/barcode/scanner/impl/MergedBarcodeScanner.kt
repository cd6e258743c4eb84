/*
 * Combines the scans of every given scanner into one flow, built once at construction, emitting
 * each code from whichever scanner produces it.
 */
package com.valsalia.barcode.scanner.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import scanner.BarcodeScanner

class MergedBarcodeScanner(private val scanners: Set<BarcodeScanner>) : BarcodeScanner {
    private val mergedFlow = scanners.map { it.scans }.merge()
    override val scans: Flow<String> get() = mergedFlow
}
