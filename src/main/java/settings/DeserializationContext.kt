package settings

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

/**
 * Local tipping settings a stored payment configuration is read against: what the merchant chose
 * per reader model, for the configuration version being read.
 */
interface DeserializationContext {
    fun percentageValuesFor(readerModel: ReaderModel, version: Int, currency: String?): List<Int>

    fun styleTypeFor(readerModel: ReaderModel, version: Int): Int

    fun customPercentagesFor(readerModel: ReaderModel, version: Int): List<Int>?

    fun isEnabledFor(readerModel: ReaderModel, version: Int): Boolean

    fun isRefundEnabledFor(version: Int): Boolean
}
