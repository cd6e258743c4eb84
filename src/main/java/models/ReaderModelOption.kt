package models

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

/**
 * A reader model offered for pairing, with the devices of that model a scan has found so far.
 */
data class ReaderModelOption(val model: ReaderModel, val devices: List<*>)

/** Every reader model the SDK knows, in declaration order. */
fun allReaderModels(): List<ReaderModel> = ReaderModel.values().toList()
