package cardreader.session

import app.cardreader.CommandSpec
import app.cardreader.ReaderCallback2
import app.cardreader.ReaderCommand
import app.network.NetworkClientFactory
import app.payment.cardreader.PaymentRequest
import app.payment.cardreader.PaymentRequest2
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import java.util.Calendar
import java.util.UUID

internal interface ReaderController : ReaderCallback2 {
    companion object {
        /**
         * poll gives the current time that each reader's init command is dated with.
         */
        operator fun invoke(
            send: NetworkClientFactory,
            poll: () -> Calendar,
            translations: Translations,
            loop: EventsLoop,
            location: LocationInfo,
        ): ReaderController = ReaderPaymentRegistry(send, poll, translations, loop, location)
    }

    /**
     * SendRequest pairs a callback with its cancellation token. TransactionStarted and
     * TransactionCancelled carry the id, request and items.
     */
    sealed class ReaderAction : ReaderCommand {
        class SendRequest(
            val request: CommandSpec.ListenerCallback,
            val cancellationToken: String,
        ) : ReaderAction()

        class TransactionStarted(val id: UUID, val transaction: PaymentRequest2, val items: List<Any>) : ReaderAction()
        class TransactionCancelled(val id: UUID, val transaction: PaymentRequest2, val items: List<Any>) : ReaderAction()
        class CardRead(val card: PaymentFailure) : ReaderAction()

        /** The payment session could not start or go on; the reader stops the transaction. */
        class Failed(val failure: PaymentFailure) : ReaderAction()

        /** The filled-in init command to send, with the payment context it belongs to. */
        class Start(val command: CommandSpec.ListenerCallback, val context: String) : ReaderAction()

        /** The reader's authorization request, to be sent to the payment backend. */
        class Authorize(val id: UUID, val request: PaymentRequest, val entries: List<Any?>) : ReaderAction()

        /** The reader's refund request, to be sent to the payment backend. */
        class Refund(val id: UUID, val request: PaymentRequest, val entries: List<Any?>) : ReaderAction()
    }
}
