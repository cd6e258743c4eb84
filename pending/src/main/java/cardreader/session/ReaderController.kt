package cardreader.session

import app.cardreader.CommandSpec
import app.cardreader.ReaderCallback2
import app.cardreader.ReaderCommand
import app.network.NetworkClientFactory
import app.payment.cardreader.PaymentRequest2
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import java.util.UUID

internal interface ReaderController : ReaderCallback2 {
    companion object {
        /**
         * poll may return null when no queue is available.
         */
        operator fun invoke(
            send: NetworkClientFactory,
            poll: () -> TransactionQueue?,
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
    }
}
