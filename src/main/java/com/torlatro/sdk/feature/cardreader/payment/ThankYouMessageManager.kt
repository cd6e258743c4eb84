/*
 * Per connected reader, shows a thank-you prompt when a CardReaderEventListener event arrives. A
 * ThankYouEvent dismisses the dialog 2 seconds later, and Reset or Disconnected cancels that
 * pending dismissal. Registration keeps one observer per tag: it is created and stored under a
 * lock, subscribed on the events loop afterwards, and removed and unsubscribed by onError.
 */
package com.torlatro.sdk.feature.cardreader.payment

import events.EventObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import transactions.ThankYouEvent
import transactions.TranslationKeys
import app.cardreader.ReaderStateSource
import app.cardreader.ReaderEvent as ReaderEvent2
import app.cardreader.ReaderCallback2
import java.util.concurrent.TimeUnit

class ThankYouMessageManager(
    private val translations: Translations,
    private val eventsLoop: EventsLoop
) : ReaderCallback2 {

    /**
     * Guarded by synchronized(this); one observer per reader tag.
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        synchronized(this) {
            // A duplicate tag throws rather than replacing, because the replaced observer would
            // stay subscribed with nothing able to stop it.
            if (tag in observers) throw AssertionError("Reader with tag '$tag' already registered")
            ReaderStateObserver(tag, reader, translations, eventsLoop).also {
                observers[tag] = it
            }
        }.apply {
            // Subscribes outside the lock, using the observer returned by the synchronized block.
            start()
        }
    }

    override fun onError(tag: String) {
        synchronized(this) {
            observers.remove(tag)
        }?.apply {
            stop()
        }
    }

    class ReaderStateObserver(
        tag: String,
        private val state: ReaderStateSource,
        private val translations: Translations,
        private val eventsLoop: EventsLoop
    ) {
        /**
         * Shared by showThankYouMessage and hideMessage, so a cancel targets exactly this reader's
         * pending dismissal.
         */
        private val messageTag = "thankyou_message_$tag"

        private val observer = object : EventObserver<ReaderEvent2> {
            override fun onNext(o: ReaderEvent2) {
                // Reset and Disconnected are checked first; anything unmatched falls into the
                // empty else.
                when (o) {
                    is ReaderEvent2.Reset, is ReaderEvent2.Disconnected -> hideMessage()
                    is CardReaderEventListener -> handleCompleted(o)
                    is ThankYouEvent -> showThankYouMessage(o)
                    else -> {}
                }
            }

        }

        private fun handleCompleted(o: CardReaderEventListener) {
            // MirivoV3 readers get a dismiss here instead of the thank-you message.
            if (o.readerInfo().model == ReaderModel.MirivoV3) {
                state.handle(DialogShower.Dismiss(transactionId = o.transaction.id))
            } else {
                // The text is looked up when the event arrives, from the account locale.
                val message = translations.getString(Translations.LocaleSource.Account, TranslationKeys.THANK_YOU)
                state.handle(ThankYouModule.ShowThankYou(transactionId = o.transaction.id, message = message, promptType = ReaderPrompt.ThankYou))
            }
        }

        private fun hideMessage() {
            // Drops a dismissal still pending from showThankYouMessage, so it doesn't fire after a
            // reset or disconnect.
            eventsLoop.cancel(messageTag)
        }

        private fun showThankYouMessage(o: ThankYouEvent) {
            // Dismisses after 2 seconds, using the transaction id captured from the triggering
            // event.
            eventsLoop.schedule(messageTag, 2, TimeUnit.SECONDS) {
                state.handle(DialogShower.Dismiss(transactionId = o.transaction.id))
            }
        }

        fun start() {
            state.state.subscribe(observer, eventsLoop)
        }

        fun stop() {
            state.state.unsubscribe(observer)
        }

    }
}
