/*
 * Watches each connected reader's event stream and tells that reader's state source to clear the
 * remove-card message or prompt for card removal. onConnected builds one ReaderStateObserver per
 * tag and registers it under a lock, then subscribes it on the events loop outside the lock.
 * onError removes the observer and unsubscribes it. Each observer dispatches events by type.
 * Completions choose chip or plain removal. Presence updates show a translated prompt while the
 * card is inserted and a plain removal otherwise. Payment results make the same check after a
 * 2-second delay keyed by a per-reader tag.
 */
package com.torlatro.sdk.feature.cardreader.payment

import events.EventObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import transactions.TransactionCompleted
import transactions.TranslationKeys
import app.cardreader.ReaderStateSource
import app.cardreader.ReaderEvent as ReaderEvent2
import app.cardreader.ReaderCallback2
import java.util.concurrent.TimeUnit

class RemoveCardMessageManager(
    private val translations: Translations,
    private val eventsLoop: EventsLoop
) : ReaderCallback2 {

    /**
     * Keyed by reader tag and touched only inside synchronized(this), because onConnected and
     * onError may run on different threads.
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        synchronized(this) {
            // A second registration throws instead of replacing, since replacing would leave the
            // earlier observer subscribed with no map entry left to stop it.
            if (tag in observers) throw AssertionError("Reader with tag '$tag' already registered")
            ReaderStateObserver(tag, reader, translations, eventsLoop).also {
                observers[tag] = it
            }
        }.apply {
            // The synchronized block yields the new observer, so subscription happens after the
            // lock is released.
            start(eventsLoop)
        }
    }

    override fun onError(tag: String) {
        synchronized(this) {
            // remove returns null for an unknown or already removed tag, so ?.apply skips stop and
            // a repeated onError does nothing.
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
         * Keys the delayed task on the shared events loop per reader, so readers with different
         * tags don't share a scheduled message.
         */
        private val messageTag = "remove_card_message_$tag"

        private val observer = object : EventObserver<ReaderEvent2> {
            override fun onNext(o: ReaderEvent2) {
                // An event matching several types takes the first matching branch; events matching
                // none are ignored.
                when (o) {
                    is PaymentResultListener -> scheduleRemoveCardMessage(o)
                    is TransactionCompleted -> handleCompletedTransaction(o)
                    is TransactionStateListener -> handleCardPresence(o)
                    is PaymentStateListener -> handleCardRemoval(o)
                }
            }

        }

        private fun handleCompletedTransaction(o: TransactionCompleted) {
            // Completions that are PaymentErrorListener produce no removal command at all.
            when (o) {
                is PaymentErrorListener -> Unit
                else -> when {
                    // Only chip payments get ChipRemoveCard; every other payment method gets the
                    // plain RemoveCard.
                    o.transactionConfig.paymentMethod == PaymentMethod.Chip -> {
                        state.handle(PaymentModule.ChipRemoveCard(transactionId = o.transaction.id))
                    }

                    else -> {
                        state.handle(PaymentModule.RemoveCard(transactionId = o.transaction.id))
                    }
                }
            }
        }

        private fun handleCardPresence(o: TransactionStateListener) {
            // With the card already out there is nothing to prompt for, so the message is just
            // cleared.
            if (o.state.presence != CardPresenceState.CardInserted) {
                state.handle(PaymentModule.RemoveCard(transactionId = o.transaction.id))
                return
            }
            val message = translations.getString(Translations.LocaleSource.Account, TranslationKeys.REMOVE_CARD)
            state.handle(PaymentModule.RemoveCardWithPrompt(transactionId = o.transaction.id, message = message, promptType = ReaderPrompt.ApprovedRemoveCard))
        }

        private fun handleCardRemoval(o: PaymentStateListener) {
            // Unlike handleCardPresence, an inserted card here produces no command.
            if (o.state.presence != CardPresenceState.CardInserted) {
                state.handle(PaymentModule.RemoveCard(transactionId = o.transaction.id))
            }
        }

        private fun scheduleRemoveCardMessage(o: PaymentResultListener) {
            // The presence check reads the captured event, so it reflects the card's state when
            // the result arrived, not two seconds later.
            eventsLoop.schedule(messageTag, 2, TimeUnit.SECONDS) {
                when {
                    o.state.presence != CardPresenceState.CardInserted -> {
                        state.handle(PaymentModule.RemoveCard(transactionId = o.transaction.id))
                    }

                    else -> {
                        val message = translations.getString(Translations.LocaleSource.Account, TranslationKeys.REMOVE_CARD)
                        state.handle(PaymentModule.RemoveCardWithPrompt(transactionId = o.transaction.id, message = message, promptType = ReaderPrompt.ApprovedRemoveCard))
                    }
                }
            }
        }

        fun start(loop: EventsLoop) {
            // Events are delivered on the loop passed in, which onConnected sets to the manager's
            // own events loop.
            state.state.subscribe(observer, loop)
        }

        fun stop() {
            state.state.unsubscribe(observer)
        }
    }
}
