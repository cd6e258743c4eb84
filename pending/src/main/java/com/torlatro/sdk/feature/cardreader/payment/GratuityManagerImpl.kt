package com.torlatro.sdk.feature.cardreader.payment

import payment.failure.FailureReason
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.FlowResult.Failure
import com.torlatro.sdk.feature.cardreader.payment.GratuityAction.Abort
import com.torlatro.sdk.feature.cardreader.payment.GratuityAction.Command
import com.torlatro.sdk.feature.cardreader.payment.GratuityAction.DialogEvent
import com.torlatro.sdk.feature.cardreader.payment.GratuityAction.Prompt
import com.torlatro.sdk.feature.cardreader.payment.GratuityAction.UsbManagerDefaults
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.GratuityStatus
import com.torlatro.sdk.feature.cardreader.payment.GratuityState.CompletedState
import com.torlatro.sdk.feature.cardreader.payment.GratuityState.FailedState
import com.torlatro.sdk.feature.cardreader.payment.GratuityState.IdleState
import com.torlatro.sdk.feature.cardreader.payment.GratuityState.ProcessingState
import com.torlatro.sdk.feature.cardreader.payment.PaymentAction.DialogError
import com.torlatro.sdk.feature.cardreader.payment.PaymentState.Idle
import com.torlatro.sdk.feature.cardreader.payment.PaymentState.TransactionUpdate
import com.torlatro.sdk.feature.cardreader.payment.PromptInfo.ReceiptsArchiveSendEmailState
import com.torlatro.sdk.feature.cardreader.payment.PromptInfo.ReceiptsArchiveSendEmailViewModelFactory
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurations.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import app.reader.ReaderConfig
import discount.CurrencyExponent
import app.discount.Discount2
import errors.GratuityRequestType
import errors.PaymentError
import events.EventObserver
import java.util.concurrent.TimeUnit
import reader.DeviceInfo
import reader.EmvAmountEncoder
import reader.EmvCommand
import app.cardreader.ReaderStateSource
import reader.ReaderEvent2
import app.cardreader.ReaderCallback2
import transaction.AmountMapper
import transaction.PaymentAmount
import transaction.TranslationKeys

/**
 * Keeps one ReaderStateObserver per reader tag and connects it to that reader's state stream.
 */
internal class GratuityManagerImpl(
    private val paymentProcessor: PaymentProcessor,
    private val scheduler: PaymentFlowFactory,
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
    override fun registerReader(tag: String, model: ReaderModel, reader: ReaderStateSource) {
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
    override fun unregisterReader(tag: String) {
        val listener = synchronized(this) {
            observers.remove(tag)
        }
        listener?.unsubscribe()
    }

    class ReaderStateObserver(
        tag: String,
        private val listener: ReaderStateSource,
        private val config: PaymentProcessor,
        private val scheduler: PaymentFlowFactory,
        private val eventsLoop: EventsLoop,
        private val translations: Translations
    ) {
        /**
         * One tag per reader, so cancelling or scheduling one reader's restart never touches
         * another reader's.
         */
        private val timerTag = "GRATUITY_MANAGER_$tag"

        /**
         * The gratuity message is used only when the request is a gratuity and the reader has
         * gratuity enabled. Every other case gets the generic payment failure.
         */
        private fun onGratuityRequested(state: IdleState) {
            val requestType = AmountMapper.requestType<PaymentAmount, DiscountParser>(state.transaction)
            val error = if (requestType is DiscountParser.Gratuity && state.deviceInfo.capabilities.gratuityEnabled) {
                FailureReason.Gratuity(translations)
            } else {
                FailureReason.Payment(translations)
            }
            listener.post(DialogEvent(state.transaction.id, error))
        }

        private fun onReaderResult(state: ProcessingState) {
            // Timeout, GeneralError and Canceled each post one result and return. Only Ok reaches
            // the prompt mapping below.
            if (state.status == GratuityStatus.Timeout) {
                listener.post(UsbManagerDefaults(state.transaction.id, FailureReason.Timeout(translations)))
                return
            }
            if (state.status == GratuityStatus.GeneralError) {
                listener.post(UsbManagerDefaults(state.transaction.id, FailureReason.GeneralError(translations)))
                return
            }

            if (state.status == GratuityStatus.Canceled) {
                // Extra and percent discounts abort with the transaction's own amount and
                // Timeout(0). A total discount reports a gratuity failure instead.
                when (state.discount) {
                    is Discount2.ExtraDiscount -> listener.post(Abort(
                        state.transaction.withAmount(
                            AmountMapper.toAmount(state.transaction),
                            DiscountParser.Timeout(0)
                        )
                    ))

                    is Discount2.TotalDiscount -> listener.post(UsbManagerDefaults(state.transaction.id, FailureReason.Gratuity(translations)))
                    is Discount2.PercentDiscount -> listener.post(Abort(
                        state.transaction.withAmount(
                            AmountMapper.toAmount(state.transaction),
                            DiscountParser.Timeout(0)
                        )
                    ))
                }
                return
            }

            // The payment configuration used for the prompt depends on the transaction,
            // durationMillis and the reader model.
            val paymentConfig = config.find(state.transaction, state.durationMillis, state.deviceInfo.model)
            val prompt = GratuityPromptMapper.toPrompt(paymentConfig, state.discount, translations)
            listener.post(prompt)
        }

        private fun onShowingError(state: CompletedState) {
            // Cancelling first means repeated errors leave at most one pending restart under this
            // tag.
            eventsLoop.cancel(timerTag)
            //delay next flow to show a error message
            eventsLoop.schedule(
                timerTag, 3L, TimeUnit.SECONDS,
            ) {
                startGratuityFlow(state.deviceInfo, state.readerConfig, state.transaction)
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
                    is Idle -> onIdle()
                    is FailedState -> onErrorState(event)
                    is ProcessingState -> onReaderResult(event)
                }
            }
        }

        /**
         * Reached only when the V2 command cannot be built. A missing or empty CAPTURE_GRATUITY
         * entry posts MissingCaptureGratuity and returns null, which stops startGratuityFlow.
         */
        private fun buildCaptureGratuityRequest(
            config: ReaderConfig,
            transaction: PaymentAmount
        ): EmvCommand.Builder? {
            val request = config.entries["CAPTURE_GRATUITY"]
            return if (request != null && request.commands.isNotEmpty()) {
                request.commands[0].builder().apply {
                    put("TIMEOUT", 180)
                    putAmount("AMOUNT", EmvAmountEncoder.encode(AmountMapper.toAmount(transaction)))
                }
            } else {
                listener.post(UsbManagerDefaults(
                    transaction.id,
                    FailureReason.MissingCaptureGratuity(translations)
                ))
                null
            }
        }

        /**
         * Returns null without posting anything, so startGratuityFlow can fall back to the older
         * capture command. A null discount also returns null and takes that same fallback.
         */
        private fun buildCaptureGratuityV2Request(
            config: ReaderConfig,
            transaction: PaymentAmount,
            paymentConfig: PaymentConfiguration
        ): EmvCommand.Builder? {
            val request = config.entries["CAPTURE_GRATUITY_V2"]
            return if (request != null && request.commands.isNotEmpty()) {
                val discount = paymentConfig.discount ?: return null
                request.commands[0].builder().apply {
                    put("TIMEOUT", 180)
                    putAmount("AMOUNT", EmvAmountEncoder.encode(AmountMapper.toAmount(transaction)))
                    put("GRATUITY_TYPE", discount.getCode())
                    put(
                        "CURRENCY_EXPONENT", (if (discount.isApplicable) {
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
         * Used only for MirivoV3. A missing or empty entry posts MissingInitGratuity. A null
         * discount returns null without posting anything.
         */
        private fun buildInitGratuityV3Request(
            config: ReaderConfig,
            transaction: PaymentAmount,
            paymentConfig: PaymentConfiguration
        ): EmvCommand.Builder? {
            val request = config.entries["INIT_GRATUITY_V3"]
            return if (request != null && request.commands.isNotEmpty()) {
                val discount = paymentConfig.discount ?: return null
                request.commands[0].builder().apply {
                    put("GRATUITY_TYPE", discount.getCode())
                    putAmount("AMOUNT", EmvAmountEncoder.encode(AmountMapper.toAmount(transaction)))
                    put("TIMEOUT", 180)
                    put("MAX_PERCENTAGE", paymentConfig.maxPercentage)
                    put("CURRENCY_EXPONENT", (if (discount.isApplicable) {
                        CurrencyExponent.Unspecified
                    } else {
                        CurrencyExponent.Specify
                    }).getCode())
                    // fall back to the first percent configuration when the selected one has no options
                    val options = if (discount is Discount2.PercentDiscount) {
                        // ifEmpty keeps the selected items whenever there are any. Non-percent
                        // discounts get null options, so all three slots become -1.
                        discount.items.ifEmpty {
                            paymentConfig.configurations.filterIsInstance<Discount2.PercentDiscount>().firstOrNull()?.items
                        }
                    } else null

                    // OPTION_1 to OPTION_3 are always written. Absent items become -1 and present
                    // items are clamped to 1..100. For example, [0, 15, 250] gives 1, 15, 100, and
                    // [10] gives 10, -1, -1.
                    for (i in 1..3) {
                        val item = options?.getOrNull(i - 1)
                        put("OPTION_$i", if (item != null) item.coerceIn(1, 100) else -1)
                    }
                }
            } else {
                listener.post(
                    UsbManagerDefaults(
                    transaction.id,
                    FailureReason.MissingInitGratuity(translations)
                )
                )
                null
            }
        }

        /**
         * Uses the first configuration whose model matches the reader. If there is no such
         * configuration, or it has no discount, the transaction is aborted with its plain amount
         * and DiscountParser.Empty.
         */
        private fun startGratuityFlow(deviceInfo: DeviceInfo, readerConfig: ReaderConfig, transaction: PaymentAmount) {
            val paymentConfig = transaction.configurations.list
                .filterIsInstance<PaymentConfiguration>()
                .find { it.model == deviceInfo.model }
            val discount = paymentConfig?.discount

            if (paymentConfig == null || discount == null) {
                listener.post(Abort(
                    transaction.withAmount(AmountMapper.toAmount(transaction), DiscountParser.Empty)
                ))
                return
            }

            // MirivoV3 uses only the V3 command. Other models try V2 and then the original capture
            // command. A null builder means nothing is sent; any failure has already been posted.
            val commandBuilder = if (deviceInfo.model == ReaderModel.MirivoV3) {
                buildInitGratuityV3Request(readerConfig, transaction, paymentConfig) ?: return
            } else {
                buildCaptureGratuityV2Request(readerConfig, transaction, paymentConfig)
                    ?: buildCaptureGratuityRequest(readerConfig, transaction)
                    ?: return
            }
            listener.post(Command(
                transaction,
                discount,
                paymentConfig.maxPercentage,
                discount.isApplicable,
                commandBuilder
            ))
        }

        private fun onTransactionUpdate(state: TransactionUpdate) {
            // An offline transaction must first create a flow. A Failure posts DialogError and
            // stops before any gratuity handling.
            if (AmountMapper.processingMode<PaymentAmount, DiscountParser>(state.transaction) == ProcessingMode.OFFLINE) {
                val flow = scheduler.createFlow(
                    state.transaction,
                    state.deviceInfo.model,
                    state.readerConfig,
                    true
                )
                if (flow is Failure) {
                    listener.post(DialogError(state.transaction.id, flow.reason, false))
                    return
                }
            }

            val requestType = AmountMapper.requestType<PaymentAmount, DiscountParser>(state.transaction)
            // Requests that are not gratuities abort immediately.
            if (requestType !is DiscountParser.Gratuity) {
                listener.post(Abort(state.transaction))
            } else {
                val paymentConfig = state.transaction.configurations.list
                    .filterIsInstance<PaymentConfiguration>()
                    .find { it.model == state.deviceInfo.model }

                // Order matters here. An enabled reader with an enabled configuration gets the
                // configured prompt. A reader without gratuity support aborts. Every other case
                // falls through to the command-based flow.
                if (state.deviceInfo.capabilities.gratuityEnabled && paymentConfig != null && paymentConfig.enabled) {
                    listener.post(GratuityAction.Gratuity(
                        state.transaction,
                        paymentConfig.gratuityPrompt,
                        paymentConfig.maxPercentage,
                        paymentConfig.gratuityPrompt.amount
                    ))
                } else if (!state.deviceInfo.capabilities.gratuitySupported) {
                    listener.post(Abort(state.transaction))
                } else { //give a gratuity flow chance
                    startGratuityFlow(state.deviceInfo, state.readerConfig, state.transaction)
                }
            }
        }

        private fun onIdle() {
            // Returning to idle drops any restart still pending from onShowingError.
            eventsLoop.cancel(timerTag)
        }

        private fun onErrorState(state: FailedState) {
            val error = state.error
            // Errors other than AmountTooLow and GratuityRequired post nothing.
            when {
                error is PaymentError.AmountTooLow -> {
                    val message = translations.getString(Translations.LocaleSource.Account, TranslationKeys.amountTooLowTitle)
                    listener.post(
                        Prompt(
                            id = state.transaction.id,
                            message = message,
                            paymentInfo = ReceiptsArchiveSendEmailState(
                                translations = translations,
                                amount = AmountMapper.toAmount(state.transaction)
                            ),
                            prompt = ReaderPrompt.AmountTooLow
                        )
                    )
                }

                error is PaymentError.GratuityRequired -> {
                    val message = translations.getString(Translations.LocaleSource.Account, TranslationKeys.amountTooHighTitle)
                    // failureDetails must be a GratuityRequestType. Anything else throws
                    // AssertionError.
                    val keyOfText = when (state.failureDetails) {
                        is GratuityRequestType.Manual -> TranslationKeys.amountTooHighManual
                        is GratuityRequestType.Automatic -> TranslationKeys.amountTooHighAutomatic
                        is GratuityRequestType.Unknown -> TranslationKeys.amountTooHighUnknown
                        else -> throw AssertionError("Gratuity request type expected")
                    }
                    listener.post(
                        Prompt(
                            id = state.transaction.id,
                            message = message,
                            paymentInfo = ReceiptsArchiveSendEmailViewModelFactory(
                                translations = translations,
                                label = keyOfText,
                                amount = AmountMapper.toAmount(state.transaction)
                            ),
                            prompt = ReaderPrompt.AmountTooHigh
                        )
                    )
                }
            }
        }

        /**
         * Handlers are invoked through eventsLoop, the same loop that runs the scheduled restart.
         */
        fun subscribe() {
            listener.state.subscribe(stateSubscriber, eventsLoop)
        }

        /**
         * Does not cancel timerTag. Only onIdle and onShowingError do, so a pending restart can
         * still fire.
         */
        fun unsubscribe() {
            listener.state.unsubscribe(stateSubscriber)
        }
    }
}
