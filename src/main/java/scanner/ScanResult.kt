package scanner

/** One code read by the camera scanner. */
data class ScanResult(val barcode: String)
