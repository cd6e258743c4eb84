/*
 * Shows a payment-cancelled message on the reader and, after a cancellation event, may schedule a
 * Complete action two seconds later. There is one observer per reader tag, created on connect and
 * removed on error, with the map guarded by the manager's monitor. On the two device kinds
 * checked, completion is always scheduled. Elsewhere it is scheduled only for the listed failure
 * reasons. A reader Reset or Restarted event cancels any pending completion for that reader.
 */
package com.torlatro.sdk.feature.cardreader.payment

import payment.failure.FailureReason
import app.devicecheck.DeviceChecks
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import events.EventObserver
import transactions.PaymentCanceled
import transactions.TranslationKeys
import app.cardreader.ReaderStateSource
import app.cardreader.ReaderEvent as ReaderEvent2
import app.cardreader.ReaderCallback2
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class PaymentCanceledMessageManager(
    private val translations: Translations,
    private val eventsLoop: EventsLoop
) : ReaderCallback2 {

    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        synchronized(this) {
            // A tag must be removed through onError before the same tag can connect again.
            if (observers.containsKey(tag)) throw AssertionError("Reader with tag '$tag' already registered")

            ReaderStateObserver(
                tag = tag,
                state = reader,
                translations = translations,
                eventsLoop = eventsLoop
            ).also {
                observers[tag] = it
            }
        }.register()
    }

    /**
     * Unregisters outside the lock; an unknown tag removes nothing and the call yields Unit.
     */
    override fun onError(tag: String) = synchronized(this) {
        observers.remove(tag)
    }?.unregister() ?: Unit

    internal class ReaderStateObserver(
        tag: String,
        private val state: ReaderStateSource,
        private val translations: Translations,
        private val eventsLoop: EventsLoop
    ) {
        /**
         * The reader tag in the task tag lets each reader's pending completion be cancelled
         * independently.
         */
        private val timeoutTag = "payment_canceled_message_$tag"

        private val subscriber = EventObserver<ReaderEvent2> { event ->
            when (event) {
                is ReaderEvent2.Reset, is ReaderEvent2.Restarted -> cancelTimeout()
                is PaymentEvent.Cancelled -> showCancelledMessage(event)
                is PaymentCanceled -> handlePaymentCanceled(event)
            }
        }

        /**
         * Completion is delayed, not immediate, which leaves the cancelled message on screen for
         * two seconds unless a reset or restart cancels it first.
         */
        private fun scheduleCompletion(transactionId: UUID) {
            eventsLoop.schedule(timeoutTag, 2, TimeUnit.SECONDS) {
                state.handle(PaymentAction.Complete(transactionId))
            }
        }

        /**
         * Only displays the message; completing the transaction is left to handlePaymentCanceled.
         */
        private fun showCancelledMessage(event: PaymentEvent.Cancelled) = state.handle(
            OwnerSyncService.ShowMessage(
                event.transaction.id,
                translations.getString(Translations.LocaleSource.Account, TranslationKeys.PaymentCancelledMessage),
                ReaderPrompt.PaymentCancelled
            )
        )

        private fun cancelTimeout() {
            eventsLoop.cancel(timeoutTag)
        }

        // On other devices completion is only scheduled for a disconnect or an EMV tag error
        private fun handlePaymentCanceled(event: PaymentCanceled) =
            if (DeviceChecks.isTorlatroTerminal || DeviceChecks.isTaquito()) {
                scheduleCompletion(event.transaction.id)
            } else when (event.reason) {
                is FailureReason.Disconnected -> scheduleCompletion(event.transaction.id)
                is FailureReason.ReaderError -> scheduleCompletion(event.transaction.id)
                else -> Unit
            }

        fun register() = state.state.addObserver(subscriber, eventsLoop)

        fun unregister() = state.state.removeObserver(subscriber)
    }
}
