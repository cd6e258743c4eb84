/*
 * Keeps one observer per connected reader tag and watches that reader's events on the shared
 * events loop. When a transaction starts, the observer either offers installment or card-type
 * options or hands the transaction on unchanged as an amount change. A chosen installment cancels
 * the pending timeout and passes the transaction, carrying that choice, back to the reader. A
 * waiting event starts a five-minute timeout that reports an installment timeout failure, and
 * completion or cancellation clears it. Observers are added on connect and removed on error, with
 * the map guarded by the manager's own monitor.
 */
package com.torlatro.sdk.feature.cardreader.payment

import events.EventObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import app.payment.cardreader.InstallmentOption
import transaction.InstallmentChoice
import transactions.TranslationKeys
import com.torlatro.sdk.feature.cardreader.payment.TransactionState.Started as StatusEvents
import transaction.InstallmentWaiting
import transactions.amountOf
import transactions.isEligible
import app.cardreader.ReaderStateSource
import app.cardreader.ReaderEvent as ReaderEvent2
import app.cardreader.ReaderCallback2
import java.util.concurrent.TimeUnit

internal class InstallmentManagerImpl(
    private val translations: Translations,
    private val eventsLoop: EventsLoop
) : ReaderCallback2 {

    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        // The synchronized block only guards the map and yields the new observer, so register runs
        // after the lock is released.
        synchronized(this) {
            // A tag must be removed through onError before the same tag can connect again; a
            // second connect under a live tag fails fast.
            if (observers.containsKey(tag)) throw AssertionError("Reader with tag '$tag' already registered")

            ReaderStateObserver(
                tag = tag,
                state = reader,
                eventsLoop = eventsLoop,
                translations = translations
            ).also {
                observers[tag] = it
            }
        }.register()
    }

    /**
     * Removes under the lock and unregisters outside it; for an unknown tag nothing is removed, so
     * the call just yields Unit.
     */
    override fun onError(tag: String) = synchronized(this) {
        observers.remove(tag)
    }?.unregister() ?: Unit

    internal class ReaderStateObserver(
        tag: String,
        private val state: ReaderStateSource,
        private val eventsLoop: EventsLoop,
        private val translations: Translations
    ) {
        /**
         * The reader tag is part of the task tag, so each reader's timeout can be cancelled on the
         * shared loop without touching another reader's.
         */
        private val timeoutTag = "installment_timeout_task_tag_$tag"

        private val subscriber = EventObserver<ReaderEvent2> { event ->
            when (event) {
                is StatusEvents -> startInstallmentSelection(event)
                is InstallmentChoice -> handleInstallmentChosen(event)
                is InstallmentWaiting -> scheduleInstallmentTimeout(event)
                is TransactionState.Completed, is PaymentEvent.Cancelled -> cancelTimeout()
            }
        }

        // Asks for an installment choice when options are available, otherwise proceeds with the transaction
        private fun startInstallmentSelection(event: StatusEvents) {
            val installmentConfig = event.transaction.configuration.installments
            val supportsDebit = event.transaction.configuration.supportsDebit
            // Options are offered only when more than one installment count is configured or debit
            // is supported; for example, counts [1] without debit goes straight to AmountChanged.
            if ((installmentConfig != null && installmentConfig.counts.size > 1) || supportsDebit) {
                val installmentOptions: List<InstallmentOption>? = when (installmentConfig) {
                    null -> listOf(
                        InstallmentOption(CardType.Credit, 1),
                        InstallmentOption(CardType.Debit, 1)
                    )
                    else -> when {
                        // Below the minimum amount, or for an ineligible transaction, installments
                        // are dropped: with debit the buyer still picks credit or debit at one
                        // payment each, otherwise the result is null.
                        amountOf(event.transaction) < installmentConfig.minAmount -> {
                            if (supportsDebit) {
                                listOf(
                                    InstallmentOption(CardType.Credit, 1),
                                    InstallmentOption(CardType.Debit, 1)
                                )
                            } else null
                        }
                        !isEligible(event.transaction) -> {
                            if (supportsDebit) {
                                listOf(
                                    InstallmentOption(CardType.Credit, 1),
                                    InstallmentOption(CardType.Debit, 1)
                                )
                            } else null
                        }
                        supportsDebit -> {
                            // For example, counts [1, 3, 6] with debit support yield Credit×1,
                            // Credit×3, Credit×6 and then Debit×1.
                            val cardTypes = installmentConfig.counts.map { InstallmentOption(CardType.Credit, it) }
                            cardTypes + InstallmentOption(CardType.Debit, 1)
                        }
                        else -> installmentConfig.counts.map { InstallmentOption(CardType.Any, it) }
                    }
                }

                // A null option list falls back to AmountChanged with the unchanged transaction,
                // the same outcome as the no-options branch.
                state.handle(
                    installmentOptions?.let {
                        val title = translations.getString(
                            Translations.LocaleSource.Account,
                            TranslationKeys.InstallmentSelectionTitle
                        )
                        GratuityManagerEvent.OptionsShown(
                            event.transaction.id,
                            installmentOptions,
                            title,
                            ReaderPrompt.PleaseWait
                        )
                    } ?: GratuityManagerEvent.AmountChanged(event.transaction)
                )
            } else {
                state.handle(GratuityManagerEvent.AmountChanged(event.transaction))
            }
        }

        private fun handleInstallmentChosen(event: InstallmentChoice) {
            // Cancelling first keeps the timeout from reporting a failure after the buyer has
            // already chosen.
            eventsLoop.cancel(timeoutTag)

            state.handle(GratuityManagerEvent.AmountChanged(event.transaction.withReaderInfo(event.installment)))
        }

        private fun cancelTimeout() {
            eventsLoop.cancel(timeoutTag)
        }

        private fun scheduleInstallmentTimeout(event: InstallmentWaiting) {
            eventsLoop.schedule(timeoutTag, 5, TimeUnit.MINUTES) {
                state.handle(GratuityManagerEvent.StateUpdated(event.transaction.id, PaymentFailure.InstallmentsTimeoutError(translations)))
            }
        }

        fun register() = state.state.addObserver(subscriber, eventsLoop)

        fun unregister() = state.state.removeObserver(subscriber)
    }
}
