package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerAction.CancelGratuityAction
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerAction.FailedGratuityAction
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerAction.RequestGratuityAction
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerAction.RequestInAppGratuityAction
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerAction.SetGratuityValueAction
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.GratuityStatus
import com.torlatro.sdk.feature.cardreader.payment.GratuityState.ErrorMessageShown as CompletedState
import com.torlatro.sdk.feature.cardreader.payment.GratuityState.AmountErrorReceived as FailedState
import com.torlatro.sdk.feature.cardreader.payment.GratuityState.CancelRequested as IdleState
import com.torlatro.sdk.feature.cardreader.payment.GratuityState.Provided as ProcessingState
import com.torlatro.sdk.feature.cardreader.payment.GratuityState.Waiting as TransactionUpdate
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration.Gratuity as PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import cardreader.ReaderConfiguration as ReaderConfig
import discount.CurrencyExponent
import tipping.GratuityStyle as Discount2
import events.EventObserver
import java.util.concurrent.TimeUnit
import app.cardreader.CardReaderInfo as DeviceInfo
import app.cardreader.CommandSpec.ListenerCallback as EmvCommandBuilder
import app.cardreader.LongByteSink
import app.cardreader.ReaderStateSource
import app.cardreader.ReaderEvent as ReaderEvent2
import app.cardreader.ReaderCallback2
import app.payment.cardreader.PaymentSession as PaymentAmount
import app.payment.cardreader.PaymentUtils

/**
 * Keeps one ReaderStateObserver per reader tag and connects it to that reader's state stream.
 */
internal class GratuityManagerImpl(
    private val paymentProcessor: GratuityValidator,
    private val scheduler: ReadPolicy,
    private val translations: Translations,
    private val eventsLoop: EventsLoop
) : ReaderCallback2 {

    /**
     * Read and written only inside synchronized(this) blocks.
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    /**
     * The duplicate check and the insert happen together under the lock. A second registration
     * with the same tag throws AssertionError and subscribes nothing. subscribe runs after the
     * observer is stored and outside the lock.
     */
    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        val listener = synchronized(this) {
            if (observers.containsKey(tag)) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }
            ReaderStateObserver(
                tag,
                reader,
                paymentProcessor,
                scheduler,
                eventsLoop,
                translations
            ).also {
                observers[tag] = it
            }
        }
        listener.subscribe()
    }

    /**
     * An unknown tag does nothing. unsubscribe runs outside the lock.
     */
    override fun onError(tag: String) {
        val listener = synchronized(this) {
            observers.remove(tag)
        }
        listener?.unsubscribe()
    }

    class ReaderStateObserver(
        tag: String,
        private val listener: ReaderStateSource,
        private val config: GratuityValidator,
        private val scheduler: ReadPolicy,
        private val eventsLoop: EventsLoop,
        private val translations: Translations
    ) {
        /**
         * One tag per reader, so cancelling or scheduling one reader's restart never touches
         * another reader's.
         */
        private val timerTag = "GRATUITY_MANAGER_$tag"

        /**
         * The gratuity failure is used only when the payment asks for a tip and the reader has
         * tipping enabled. Every other case gets the generic payment failure.
         */
        private fun onGratuityRequested(state: IdleState) {
            val paymentConfig = gratuityConfiguration(state.transaction, state.info.model)
            val error = if (state.transaction.configuration.tipEnabled && paymentConfig?.isEnabled == true) {
                PaymentFailure.GratuityFailedError(translations)
            } else {
                PaymentFailure.CanceledByUserError(translations)
            }
            listener.handle(CancelGratuityAction(state.transaction.id, error))
        }

        private fun onReaderResult(state: ProcessingState) {
            // Timeout, GeneralError and Canceled each post one result and return. Only Ok reaches
            // the prompt mapping below.
            if (state.status == GratuityStatus.Timeout) {
                listener.handle(FailedGratuityAction(state.transaction.id, PaymentFailure.GratuityTimeoutError(translations)))
                return
            }
            if (state.status == GratuityStatus.GeneralError) {
                listener.handle(FailedGratuityAction(state.transaction.id, PaymentFailure.GratuityFailedError(translations)))
                return
            }

            if (state.status == GratuityStatus.Canceled) {
                // Offer and percentage styles go on with the transaction's own amount and no
                // tip. An amount-only style reports a gratuity failure instead.
                when (state.gratuity) {
                    is Discount2.Offer -> listener.handle(SetGratuityValueAction(
                        state.transaction.withAmount(
                            PaymentUtils.getAmount(state.transaction),
                            TipSelectionState.TipSkipped
                        )
                    ))

                    is Discount2.AmountOnly -> listener.handle(FailedGratuityAction(state.transaction.id, PaymentFailure.GratuityFailedError(translations)))
                    is Discount2.Percentages -> listener.handle(SetGratuityValueAction(
                        state.transaction.withAmount(
                            PaymentUtils.getAmount(state.transaction),
                            TipSelectionState.TipSkipped
                        )
                    ))
                }
                return
            }

            // The amount the reader returned is the tip, or for an amount-only style the new total
            // with the tip in it. The tip is checked against the payment and the reader model; the
            // result decides what is sent back to the reader.
            val returned = state.gratuityValue?.amount ?: state.time
            val gratuity = if (state.gratuity is Discount2.AmountOnly) returned - PaymentUtils.getAmount(state.transaction) else returned
            val paymentConfig = config.find(state.transaction, gratuity, state.info.model)
            val prompt = GratuityPromptMapper.toPrompt(paymentConfig, state.gratuity, translations)
            listener.handle(prompt)
        }

        private fun onShowingError(state: CompletedState) {
            // Cancelling first means repeated errors leave at most one pending restart under this
            // tag.
            eventsLoop.cancel(timerTag)
            //delay next flow to show a error message
            eventsLoop.schedule(
                timerTag, 3L, TimeUnit.SECONDS,
            ) {
                startGratuityFlow(state.info, state.configuration, state.transaction)
            }
        }

        /**
         * Sends each reader event to its handler. Event types not listed here are ignored.
         */
        private val stateSubscriber = object : EventObserver<ReaderEvent2> {
            override fun onNext(event: ReaderEvent2) {
                when (event) {
                    is TransactionUpdate -> onTransactionUpdate(event)
                    is CompletedState -> onShowingError(event)
                    is IdleState -> onGratuityRequested(event)
                    is ReaderEvent2.Idle -> onIdle()
                    is FailedState -> onErrorState(event)
                    is ProcessingState -> onReaderResult(event)
                    else -> {}
                }
            }
        }

        /**
         * Reached only when the V2 command cannot be built. A missing or empty CAPTURE_GRATUITY
         * entry posts a failure and returns null, which stops startGratuityFlow.
         */
        private fun buildCaptureGratuityRequest(
            config: ReaderConfig,
            transaction: PaymentAmount
        ): EmvCommandBuilder? {
            val request = config.configurations["CAPTURE_GRATUITY"]
            return if (request != null && request.items.isNotEmpty()) {
                request.items[0].builder().apply {
                    putInt("TIMEOUT", 180)
                    putValue("AMOUNT", LongByteSink(PaymentUtils.getAmount(transaction)))
                }
            } else {
                listener.handle(FailedGratuityAction(
                    transaction.id,
                    PaymentFailure.NoCaptureGratuityCommandError(translations)
                ))
                null
            }
        }

        /**
         * Returns null without posting anything, so startGratuityFlow can fall back to the older
         * capture command.
         */
        private fun buildCaptureGratuityV2Request(
            config: ReaderConfig,
            transaction: PaymentAmount,
            paymentConfig: PaymentConfiguration
        ): EmvCommandBuilder? {
            val request = config.configurations["CAPTURE_GRATUITY_V2"]
            return if (request != null && request.items.isNotEmpty()) {
                val discount = paymentConfig.settingStyle
                request.items[0].builder().apply {
                    putInt("TIMEOUT", 180)
                    putValue("AMOUNT", LongByteSink(PaymentUtils.getAmount(transaction)))
                    putInt("GRATUITY_TYPE", discount.getCode())
                    putInt(
                        "CURRENCY_EXPONENT", (if (discount.allowCents) {
                            CurrencyExponent.Unspecified
                        } else {
                            CurrencyExponent.Specify
                        }).getCode()
                    )
                }
            } else {
                null
            }
        }

        /**
         * Used only for MirivoV3. A missing or empty entry posts a failure.
         */
        private fun buildInitGratuityV3Request(
            config: ReaderConfig,
            transaction: PaymentAmount,
            paymentConfig: PaymentConfiguration
        ): EmvCommandBuilder? {
            val request = config.configurations["INIT_GRATUITY_V3"]
            return if (request != null && request.items.isNotEmpty()) {
                val discount = paymentConfig.settingStyle
                request.items[0].builder().apply {
                    putInt("GRATUITY_TYPE", discount.getCode())
                    putValue("AMOUNT", LongByteSink(PaymentUtils.getAmount(transaction)))
                    putInt("TIMEOUT", 180)
                    putInt("MAX_PERCENTAGE", paymentConfig.maxPercentage)
                    putInt("CURRENCY_EXPONENT", (if (discount.allowCents) {
                        CurrencyExponent.Unspecified
                    } else {
                        CurrencyExponent.Specify
                    }).getCode())
                    // fall back to the first percent configuration when the selected one has no options
                    val options = if (discount is Discount2.Percentages) {
                        // ifEmpty keeps the selected items whenever there are any. Non-percent
                        // styles get null options, so all three slots become -1.
                        discount.percentages.ifEmpty {
                            paymentConfig.availableStyles.filterIsInstance<Discount2.Percentages>().firstOrNull()?.percentages.orEmpty()
                        }
                    } else null

                    // OPTION_1 to OPTION_3 are always written. Absent items become -1 and present
                    // items are clamped to 1..100. For example, [0, 15, 250] gives 1, 15, 100, and
                    // [10] gives 10, -1, -1.
                    for (i in 1..3) {
                        val item = options?.getOrNull(i - 1)
                        putInt("OPTION_$i", if (item != null) item.coerceIn(1, 100) else -1)
                    }
                }
            } else {
                listener.handle(
                    FailedGratuityAction(
                    transaction.id,
                    PaymentFailure.NoInitGratuityV3CommandError(translations)
                )
                )
                null
            }
        }

        /**
         * Uses the first configuration whose model matches the reader. If there is no such
         * configuration, the transaction goes on with its plain amount and no tip.
         */
        private fun startGratuityFlow(deviceInfo: DeviceInfo, readerConfig: ReaderConfig, transaction: PaymentAmount) {
            val paymentConfig = gratuityConfiguration(transaction, deviceInfo.model)

            if (paymentConfig == null) {
                listener.handle(SetGratuityValueAction(
                    transaction.withAmount(PaymentUtils.getAmount(transaction), TipSelectionState.NoTipSelected)
                ))
                return
            }
            val discount = paymentConfig.settingStyle

            // MirivoV3 uses only the V3 command. Other models try V2 and then the original capture
            // command. A null builder means nothing is sent; any failure has already been posted.
            val commandBuilder = if (deviceInfo.model == ReaderModel.MirivoV3) {
                buildInitGratuityV3Request(readerConfig, transaction, paymentConfig) ?: return
            } else {
                buildCaptureGratuityV2Request(readerConfig, transaction, paymentConfig)
                    ?: buildCaptureGratuityRequest(readerConfig, transaction)
                    ?: return
            }
            listener.handle(RequestGratuityAction(
                transaction,
                discount,
                paymentConfig.maxPercentage,
                discount.allowCents,
                commandBuilder
            ))
        }

        private fun onTransactionUpdate(state: TransactionUpdate) {
            // An offline transaction must first pass the offline read policy. A failure is posted
            // and stops before any gratuity handling.
            if (state.transaction.processingMode == ProcessingMode.OFFLINE) {
                val flow = scheduler.evaluate(
                    state.transaction,
                    state.info.model,
                    state.configuration,
                    true
                )
                if (flow is ReadResult.ActionResult) {
                    listener.handle(FailedGratuityAction(state.transaction.id, flow.action))
                    return
                }
            }

            // Payments that do not ask for a tip go on at once.
            if (!state.transaction.configuration.tipEnabled) {
                listener.handle(SetGratuityValueAction(state.transaction))
            } else {
                val paymentConfig = gratuityConfiguration(state.transaction, state.info.model)

                // Order matters here. Tipping enabled for a reader that cannot take the tip
                // itself gets the in-app prompt. A reader without tipping enabled goes on without
                // a tip. Every other case takes the command-based flow on the reader.
                if (paymentConfig != null && paymentConfig.isEnabled && !paymentConfig.isAvailable) {
                    listener.handle(RequestInAppGratuityAction(
                        state.transaction,
                        paymentConfig.settingStyle,
                        paymentConfig.maxPercentage,
                        paymentConfig.settingStyle.allowCents
                    ))
                } else if (paymentConfig == null || !paymentConfig.isEnabled) {
                    listener.handle(SetGratuityValueAction(state.transaction))
                } else { //give a gratuity flow chance
                    startGratuityFlow(state.info, state.configuration, state.transaction)
                }
            }
        }

        private fun onIdle() {
            // Returning to idle drops any restart still pending from onShowingError.
            eventsLoop.cancel(timerTag)
        }

        private fun onErrorState(state: FailedState) {
            // The reader refused the tip it was given: its error message is shown, and the tip is
            // asked for again once it has been shown.
            listener.handle(GratuityPromptMapper.toErrorMessage(state.transaction.id, state.error, state.gratuity, translations))
        }

        /**
         * Handlers are invoked through eventsLoop, the same loop that runs the scheduled restart.
         */
        fun subscribe() {
            listener.state.subscribe(stateSubscriber, eventsLoop)
        }

        /**
         * Also cancels timerTag, so a pending restart does not fire after the reader is removed.
         */
        fun unsubscribe() {
            listener.state.unsubscribe(stateSubscriber)
            eventsLoop.cancel(timerTag)
        }
    }

    internal companion object {
        /** The tipping settings of the payment for this reader model, if it has any. */
        fun gratuityConfiguration(transaction: PaymentAmount, model: ReaderModel): PaymentConfiguration? =
            transaction.configuration.gratuities.firstOrNull { it?.readerModel == model }

        /**
         * The reader's code for a tipping style: AmountOnly 0, Offer 1, Percentages 2.
         */
        fun Discount2.getCode(): Int = when (this) {
            is Discount2.AmountOnly -> 0
            is Discount2.Offer -> 1
            is Discount2.Percentages -> 2
        }
    }
}
