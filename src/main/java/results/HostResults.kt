package results

import app.cardreader.ReaderCommand
import app.cardreader.storage.ChannelEncryption

/**
 * Answers the host sends back to a Mirivo reader's requests (see ReaderHost.Events): the stored
 * channel key, data read through it, a transaction's result code, or that nothing is stored.
 */

/** No channel key is stored for the reader's tag. */
object NotFoundResult : ReaderCommand {
    override fun toString() = "NotFound"
}

/** The response data passed through the reader's stored channel key. */
class ReadResult(val data: ByteArray) : ReaderCommand {
    override fun toString() = "ReadResult"
}

/** The channel key stored for the reader's tag. */
class CardResult(val key: ChannelEncryption) : ReaderCommand {
    override fun toString() = "CardResult"
}

/** The result code of the transaction response the reader sent. */
class ErrorResult(val code: Int) : ReaderCommand {
    override fun toString() = "ErrorResult($code)"
}
