package fl

import com.torlatro.sdk.feature.cardreader.payment.BatteryStatus
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

/**
 * The reader a payment runs on, as the payment screens show it: its model and colour (for its
 * picture), name, battery level, whether it is paired and connected, and what card presentation it
 * offers.
 */
data class ReaderInfo(
    val model: ReaderModel,
    val color: ReaderColor,
    val displayName: String,
    val batteryStatus: BatteryStatus,
    val connection: Connection,
    val transactionPreferences: TransactionPreferences,
) {
    /** Whether the reader is paired with this device and connected to it now. */
    data class Connection(val isPaired: Boolean, val isConnected: Boolean)

    /**
     * What the reader offers for the card: contactless presentation ([supportsTransaction]) and,
     * with it, the full set of contactless card brands ([supportsLayerAccessory]; without it the
     * compatible set).
     */
    data class TransactionPreferences(val supportsTransaction: Boolean, val supportsLayerAccessory: Boolean)
}

/** The reader info of a payment under the name the authorizing screens use. */
typealias CardReaderInfo = ReaderInfo
