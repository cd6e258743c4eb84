/*
 * Per connected reader, turns approval events into approved-screen commands on the reader state
 * source. PaymentEvent.Approved is handled at once, choosing dismissal, a plain approved screen or
 * a translated prompt. TransactionApproved schedules a plain approved screen after a delay that
 * depends on the model, and Reset or Disconnected cancels it. The observer keeps the reader model
 * given at connection time, since both the delay and the prompt choice read it. Observers are
 * registered one per tag under a lock, subscribed afterwards, and removed and unsubscribed by
 * onError.
 */
package com.torlatro.sdk.feature.cardreader.payment

import events.EventObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import transactions.TransactionApproved
import transactions.TranslationKeys
import transactions.isChipFallback
import transactions.isSwipe
import app.cardreader.ReaderStateSource
import app.cardreader.ReaderEvent as ReaderEvent2
import app.cardreader.ReaderCallback2
import java.util.concurrent.TimeUnit

class TransactionApprovedMessageManager(
    private val translations: Translations,
    private val eventsLoop: EventsLoop
) : ReaderCallback2 {

    /**
     * Only read or written inside synchronized(this).
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        synchronized(this) {
            // Replacing an entry would orphan a still-subscribed observer, so a repeated tag fails
            // loudly instead.
            if (tag in observers) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }
            // Unlike the other managers, the model is passed through because the approval logic
            // branches on it.
            ReaderStateObserver(tag, model, reader, translations, eventsLoop).also {
                observers[tag] = it
            }
        }.apply {
            // Runs after the lock is released, on the observer the synchronized block returned.
            start()
        }
    }

    override fun onError(tag: String) {
        synchronized(this) {
            // An unknown tag yields null, and ?.apply then skips stop.
            observers.remove(tag)
        }?.apply {
            stop()
        }
    }

    class ReaderStateObserver(
        tag: String,
        private val readerModel: ReaderModel,
        private val state: ReaderStateSource,
        private val translations: Translations,
        private val eventsLoop: EventsLoop
    ) {
        /**
         * A per-reader key for the delayed approved screen, shared with hideMessage so a cancel
         * hits only this reader's task.
         */
        private val messageTag = "completed_message_$tag"

        private val observer = object : EventObserver<ReaderEvent2> {
            override fun onNext(o: ReaderEvent2) {
                // Reset and Disconnected are matched first; other events fall into the empty else.
                when (o) {
                    is ReaderEvent2.Reset, is ReaderEvent2.Disconnected -> hideMessage()
                    is PaymentEvent.Approved -> handleCompleted(o)
                    is TransactionApproved -> showApprovedMessage(o)
                    else -> { }
                }
            }
        }

        private fun hideMessage() {
            eventsLoop.cancel(messageTag)
        }

        private fun showApprovedMessage(o: TransactionApproved) {
            // For example, a MirivoTouchV1 shows the message after 2500 ms, and an unlisted model
            // after 1500 ms.
            val delay = when (readerModel) {
                ReaderModel.MirivoTouchV1, ReaderModel.MirivoTerminal2 -> 2500L
                // MirivoV3 sits between the two: 2000 ms.
                ReaderModel.MirivoV3 -> 2000L
                else -> 1500L
            }

            // Milliseconds here, unlike the second-based delays of the other managers.
            eventsLoop.schedule(messageTag, delay, TimeUnit.MILLISECONDS) {
                state.handle(VariantParser.ShowApproved(transactionId = o.transaction.id))
            }
        }

        private fun handleCompleted(o: PaymentEvent.Approved) {
            when {
                // Skipped approvals only dismiss the dialog, before any payment-method or model
                // check is made.
                o.isSkipped -> state.handle(DialogShower.Dismiss(transactionId = o.transaction.id))
                // The plain message needs all three: not contactless, a swipe method backed by
                // swipe or chip-fallback card data (or any non-swipe method), and neither
                // MirivoTouchV1 nor MirivoTerminal2. Everything else, such as any contactless
                // payment, gets the translated prompt.
                o.transactionConfig.paymentMethod != PaymentMethod.Contactless
                    && (o.transactionConfig.paymentMethod != PaymentMethod.Swipe || o.cardData().isSwipe || o.cardData().isChipFallback)
                    && readerModel != ReaderModel.MirivoTouchV1 && readerModel != ReaderModel.MirivoTerminal2 ->
                    state.handle(VariantParser.ShowApproved(transactionId = o.transaction.id))
                else -> {
                    // Only this branch reads translations, so the lookup happens just when a
                    // prompt is shown.
                    val message = translations.getString(Translations.LocaleSource.Account, TranslationKeys.APPROVED)
                    state.handle(VariantParser.ShowApprovedWithPrompt(transactionId = o.transaction.id, message = message, promptType = ReaderPrompt.Approved))
                }
            }
        }

        fun start() {
            // Subscribes on the same events loop that runs the delayed tasks, so event handling
            // and scheduled messages share one loop.
            state.state.subscribe(observer, eventsLoop)
        }

        fun stop() {
            state.state.unsubscribe(observer)
        }
    }
}
