package app.payment.cardreader

import app.cardreader.AccessibilityConfiguration
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.payment.Cvm
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType

import java.util.Currency

/**
 * Each with... and cancel call returns a PaymentSession, so callers should keep the returned
 * value.
 */
interface PaymentSession : PaymentSessionState {
    val currency: Currency

    fun cancel(): PaymentSession

    fun withEntryStatus(cardEntryStatus: CardEntryStatus): PaymentSession

    fun withReaderInfo(readerInfo: InstallmentOption?): PaymentSession

    fun withConfiguration(configuration: com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration): PaymentSession

    fun withCvm(cvm: Cvm): PaymentSession

    fun withAccessibility(accessibilityModeType: AccessibilityModeType, accessibilityConfig: AccessibilityConfiguration): PaymentSession

    /**
     * Amount and tip selection state are supplied together in one update.
     */
    fun withAmount(longValue: Long, tipSelectionState: com.torlatro.sdk.feature.cardreader.payment.TipSelectionState): PaymentSession

    val readerInfo: InstallmentOption?

    val cvm: Cvm

    val entryStatus: CardEntryStatus

    val configuration: com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration

    val isCanceled: Boolean

    /**
     * A copy of this session in which the payment details kept under the key are replaced by the
     * given ones (the reader's replacement of a created transaction). The sessions built here
     * (CardPayment, PurchaseInfoImpl) keep no payment details, so for them nothing is kept under
     * the key and the session stays as it is.
     */
    fun replace(key: String, payment: PaymentDetails): PaymentSession = this
}
