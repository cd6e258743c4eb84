/*
 * Holds one card payment session as an immutable value: nothing is changed in place, and each
 * with* method or cancel returns a fresh CardPayment that swaps in one value and passes every
 * other constructor argument through in the same order. Read-only properties expose the stored
 * values, several under different names, such as isFinal returning the online flag and note
 * returning languageTag. Callers move a session forward by chaining these copies, each result
 * replacing the previous one.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.PaymentIntent
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType
import app.payment.Amount
import app.payment.AmountBreakdown
import app.payment.CardData
import app.payment.PaymentDiscount
import app.payment.PaymentNote
import app.payment.Tip
import app.payment.TotalAmounts
import app.cardreader.AccessibilityConfiguration
import app.payment.cardreader.InstallmentOption
import app.payment.cardreader.PaymentRequestDetails
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.ReaderPaymentProperties
import java.util.Currency
import java.util.UUID

/**
 * Arguments are positional in every copy below, so adding, removing or reordering a parameter
 * means updating all seven constructor calls in this class; customer, merchant and discount are
 * plain parameters that become override vals further down, while the rest are stored directly as
 * properties.
 */
class CardPayment(
    override val id: UUID,
    private val amount: TotalAmounts,
    override val currency: Currency,
    override val reference: TransactionReference,
    override val configuration: PaymentConfiguration,
    private val tip: TipSelectionState,
    private val entryInfo: InstallmentOption? = null,
    private val online: Boolean = false,
    override val entryStatus: CardEntryStatus = CardEntryStatus.None,
    private val canceled: Boolean = false,
    private val ready: Boolean = true,
    private val offlineAllowed: Boolean = true,
    override val cvm: Cvm = Cvm.Unknown,
    private val accessibilityConfig: AccessibilityConfig = AccessibilityConfig.DefaultAccessibility,
    private val processor: ReaderPaymentProperties,
    override val processingMode: ProcessingMode = ProcessingMode.ONLINE,
    private val languageTag: String,
    customer: PaymentNote?,
    override val transactionId: UUID,
    merchant: CardData? = null,
    private val paymentIntent: PaymentIntent = PaymentIntent.Capture,
    discount: PaymentDiscount? = null,
    private val timestamp: Long,
) : PaymentSession, PaymentRequestDetails {

    // Every copy keeps the offline flag of the session it was made from
    override fun withEntryStatus(status: CardEntryStatus): PaymentSession = CardPayment(
        id,
        amount,
        currency,
        reference,
        configuration,
        tip,
        entryInfo,
        online,
        status,
        canceled,
        ready,
        offlineAllowed,
        cvm,
        accessibilityConfig,
        processor,
        processingMode,
        languageTag,
        customer,
        transactionId,
        merchant,
        paymentIntent,
        discount,
        timestamp
    )

    /**
     * Every copy passes offlineAllowed on, so any session made by a with* method or cancel
     * reports the same value here.
     */
    override val isOffline: Boolean
        get() = offlineAllowed

    /**
     * Swaps only the configuration; entry status, reader info, CVM and every other value come from
     * this instance.
     */
    override fun withConfiguration(configuration: PaymentConfiguration): PaymentSession = CardPayment(
        id,
        amount,
        currency,
        reference,
        configuration,
        tip,
        entryInfo,
        online,
        entryStatus,
        canceled,
        ready,
        offlineAllowed,
        cvm,
        accessibilityConfig,
        processor,
        processingMode,
        languageTag,
        customer,
        transactionId,
        merchant,
        paymentIntent,
        discount,
        timestamp
    )

    /**
     * Exposes the installment option under the readerInfo name; withReaderInfo is the only method
     * that changes it after construction.
     */
    override val readerInfo: InstallmentOption?
        get() = entryInfo

    override fun withAccessibility(type: AccessibilityModeType, config: AccessibilityConfiguration): PaymentSession {
        // Only a HighContrastModeType config is accepted, for either mode; anything else throws
        // AssertionError instead of returning a session, so callers must not pass other
        // AccessibilityConfiguration kinds.
        val highContrastModeType = config as? HighContrastModeType ?: throw AssertionError("Not supported config $config for mode $type")

        // Both branches wrap the same high-contrast value and the mode type alone picks the
        // wrapper, so Speech with a high-contrast config yields SpeechConfig; the when is used as
        // a value, so it must cover every mode type.
        val accessibilityConfig = when (type) {
            AccessibilityModeType.HighContrast -> AccessibilityConfig.HighContrastConfig(highContrastModeType)
            AccessibilityModeType.Speech -> AccessibilityConfig.SpeechConfig(highContrastModeType)
        }

        return CardPayment(
            id,
            amount,
            currency,
            reference,
            configuration,
            tip,
            entryInfo,
            online,
            entryStatus,
            canceled,
            ready,
            offlineAllowed,
            cvm,
            accessibilityConfig,
            processor,
            processingMode,
            languageTag,
            customer,
            transactionId,
            merchant,
            paymentIntent,
            discount,
            timestamp
        )
    }

    /**
     * Together with customer and merchant, this holds the value the constructor got. Copies pass
     * these properties on, so every copy receives the same values for all three.
     */
    override val discount: PaymentDiscount? = discount

    /**
     * Only cancel sets this to true and every other copy carries the current value, so a canceled
     * session stays canceled.
     */
    override val isCanceled: Boolean
        get() = canceled

    /**
     * Reports the ready constructor flag, which defaults to true and which no copy method changes.
     */
    override val isSigned: Boolean
        get() = ready

    /**
     * Returns the accessibility wrapper, DefaultAccessibility unless withAccessibility replaced
     * it.
     */
    override val accountType: AccessibilityConfig
        get() = accessibilityConfig

    override val customer: PaymentNote? = customer

    /**
     * Calling cancel on an already canceled session yields another canceled copy with identical
     * values.
     */
    override fun cancel(): PaymentSession = CardPayment(
        id,
        amount,
        currency,
        reference,
        configuration,
        tip,
        entryInfo,
        online,
        entryStatus,
        true,
        ready,
        offlineAllowed,
        cvm,
        accessibilityConfig,
        processor,
        processingMode,
        languageTag,
        customer,
        transactionId,
        merchant,
        paymentIntent,
        discount,
        timestamp
    )

    /**
     * Returns the reader payment properties given at construction; no copy replaces them.
     */
    override val cardData: ReaderPaymentProperties
        get() = processor

    /**
     * The parameter shadows the cvm property, so the argument, not the current value, is what goes
     * into the copy.
     */
    override fun withCvm(cvm: Cvm): PaymentSession = CardPayment(
        id,
        amount,
        currency,
        reference,
        configuration,
        tip,
        entryInfo,
        online,
        entryStatus,
        canceled,
        ready,
        offlineAllowed,
        cvm,
        accessibilityConfig,
        processor,
        processingMode,
        languageTag,
        customer,
        transactionId,
        merchant,
        paymentIntent,
        discount,
        timestamp
    )

    /**
     * The value argument becomes the new total as given and is not recomputed from order, tip and
     * tax; order and tax are kept, and the stored amount's own currency is reused rather than the
     * currency property.
     */
    override fun withAmount(value: Long, tipData: TipSelectionState): PaymentSession {
        // Only TipSelected replaces the tip, as a gratuity in the total's currency; NoTipSelected
        // and TipSkipped keep the previous breakdown tip. Example: value 1500 with TipSelected
        // carrying tipAmount 200 gives total 1500 and tip 200, with order and tax unchanged.
        val newTip = when (tipData) {
            is TipSelectionState.TipSelected -> Tip.GratuityAmount(Amount(tipData.tipAmount, amount.total.currency))
            is TipSelectionState.NoTipSelected -> amount.breakdown.tip
            is TipSelectionState.TipSkipped -> amount.breakdown.tip
        }
        val breakdown = AmountBreakdown(amount.breakdown.order, newTip, amount.breakdown.tax)
        val total = TotalAmounts(Amount(value, amount.total.currency), breakdown)
        // tipData also replaces the stored TipSelectionState, which tipSelection then returns.
        return CardPayment(
            id,
            total,
            currency,
            reference,
            configuration,
            tipData,
            entryInfo,
            online,
            entryStatus,
            canceled,
            ready,
            offlineAllowed,
            cvm,
            accessibilityConfig,
            processor,
            processingMode,
            languageTag,
            customer,
            transactionId,
            merchant,
            paymentIntent,
            discount,
            timestamp
        )
    }

    /**
     * Capture unless another intent was passed at construction; copies never change it.
     */
    override val intent: PaymentIntent
        get() = paymentIntent

    override val merchant: CardData? = merchant

    /**
     * Returns the last TipSelectionState passed to withAmount, or the constructor's tip if
     * withAmount was never called.
     */
    override val tipSelection: TipSelectionState
        get() = tip

    /**
     * A null argument clears the installment option in the copy.
     */
    override fun withReaderInfo(readerInfo: InstallmentOption?): PaymentSession = CardPayment(
        id,
        amount,
        currency,
        reference,
        configuration,
        tip,
        readerInfo,
        online,
        entryStatus,
        canceled,
        ready,
        offlineAllowed,
        cvm,
        accessibilityConfig,
        processor,
        processingMode,
        languageTag,
        customer,
        transactionId,
        merchant,
        paymentIntent,
        discount,
        timestamp
    )

    /**
     * Reports the online constructor flag, false by default; no copy method changes it.
     */
    override val isFinal: Boolean
        get() = online

    /**
     * Returns the TotalAmounts, which only withAmount replaces.
     */
    override val location: TotalAmounts
        get() = amount

    /**
     * Returns the languageTag string unchanged.
     */
    override val note: String
        get() = languageTag

    /**
     * Construction-time value, copied unchanged into every derived session.
     */
    override fun getTimestamp(): Long {
        return timestamp
    }
}
