package scanning

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.DirectPairType

/**
 * A reader handed to pairing directly rather than picked from a scan: its model, name and
 * address, the pairing code it came with (when it came with one) and how it was handed over.
 */
data class ScannedReader(
    val model: ReaderModel,
    val name: String,
    val address: String,
    val code: String?,
    val directPairType: DirectPairType?,
)
