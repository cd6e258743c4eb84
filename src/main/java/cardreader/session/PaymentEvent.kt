/*
 * Sealed set of payment events that are also reader commands: two item-list events, a received
 * listener-callback result, and a card carried as a PaymentFailure.
 */
package cardreader.session

import app.cardreader.CommandSpec
import app.cardreader.ReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure

sealed class PaymentEvent : ReaderCommand {
    class ItemsChanged(
        val items: List<Any>,
    ) : PaymentEvent()

    class ResultReceived(
        val result: CommandSpec.ListenerCallback,
    ) : PaymentEvent()

    class ItemsUpdated(
        val items: List<Any>,
    ) : PaymentEvent()

    class CardReceived(
        val card: PaymentFailure,
    ) : PaymentEvent()
}
