package readers

import app.scanner.ScanResult2
import app.scanner.ScannerFilter
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

/**
 * How readers of one [model] are found by a scan: the filter the scan runs with, which results are
 * such readers, and which of them say they are switched on.
 */
interface ReaderConfig {
    val model: ReaderModel
    val scanConfig: ScannerFilter

    fun isReader(result: ScanResult2): Boolean

    fun isKnown(result: ScanResult2): Boolean
}
