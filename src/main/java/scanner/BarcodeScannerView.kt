package scanner

import android.content.Context
import android.util.AttributeSet
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * The camera scanner view of the items screens: the zxing scanner view, reporting every decoded
 * code to one [BarcodeResultListener].
 */
class BarcodeScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DecoratedBarcodeView(context, attrs) {

    /** Decodes continuously and reports each code to [listener], replacing any earlier one. */
    fun setResultListener(listener: BarcodeResultListener) {
        decodeContinuous { result -> listener.onBarcodeResult(ScanResult(result.text)) }
    }

    /** Stops decoding and closes the camera. */
    fun release() {
        barcodeView.stopDecoding()
        pause()
    }
}
