package scanner

/** Receives each code the camera scanner reads. */
fun interface BarcodeResultListener {
    fun onBarcodeResult(result: ScanResult)
}
