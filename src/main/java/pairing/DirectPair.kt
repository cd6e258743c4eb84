package pairing

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.DirectPairType

/** A direct pairing in progress: how it was started and the model of the reader being paired. */
data class DirectPair(val pairType: DirectPairType, val readerModel: ReaderModel)
