package scanner

import kotlinx.coroutines.flow.Flow

/**
 * A source of scanned barcodes (hardware keyboard-wedge scanner, camera, ...); each emission is
 * one scanned code.
 */
interface BarcodeScanner {
    val scans: Flow<String>
}
