package gn

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.headless.readers.ConnectionType

/**
 * A paired reader as the headless API reports it. Equality covers every field, so two snapshots
 * of one reader that differ in battery, link or update are unequal.
 */
data class PairedReader(
    val id: String,
    val deviceStatusInfo: ReaderStatusInfo,
    val name: String,
    val model: String,
    val readerColor: String,
    val serialNumber: String,
    val softwareVersion: String,
    val applicationVersion: String?,
    val connectionType: ConnectionType,
    val cardData: CardData?,
    val updateState: UpdateState,
    val tag: String,
)

/** The model's name as the headless API gives it. */
fun ReaderModel.toReaderModel(): String = toString()

/** The colour's name as the headless API gives it. */
fun ReaderColor.toReaderColor(): String = name
