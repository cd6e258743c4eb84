/*
 * Holds the state of one payment session as an immutable value that serves as both a
 * PaymentSession and a PaymentRequest. Each change goes through a with-method or cancel, and each
 * of these builds a new instance that copies every field except the one being changed, so a
 * session held elsewhere never changes under its holder. The constructor defaults describe a fresh
 * online session: no card entry, not canceled, unknown Cvm, default accessibility, and instalments
 * and auth-in-flow enabled.
 */
package com.torlatro.sdk.feature.cardreader.payment

import app.payment.cardreader.InstallmentOption
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.ReaderPaymentProperties
import app.cardreader.AccessibilityConfiguration
import com.torlatro.sdk.feature.cardreader.payment.AccessibilityConfig.DefaultAccessibility
import com.torlatro.sdk.feature.cardreader.payment.AccessibilityConfig.HighContrastConfig
import com.torlatro.sdk.feature.cardreader.payment.AccessibilityConfig.SpeechConfig
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType
import java.util.Currency
import java.util.UUID

internal class PurchaseInfoImpl(
    override val id: UUID,
    override val amount: Long,
    override val currency: Currency,
    override val reference: TransactionReference,
    override val configuration: PaymentConfiguration,
    val gratuity: TipSelectionState,
    override val readerInfo: InstallmentOption? = null,
    val restartOnTimeout: Boolean = false,
    override val entryStatus: CardEntryStatus = CardEntryStatus.None,
    override val isCanceled: Boolean = false,
    val instalmentsEnabled: Boolean = true,
    val authInFlowEnabled: Boolean = true,
    override val cvm: Cvm = Cvm.Unknown,
    val accessibilityMode: AccessibilityConfig = DefaultAccessibility,
    val readerPaymentProperties: ReaderPaymentProperties,
    override val processingMode: ProcessingMode = ProcessingMode.ONLINE
) : PaymentSession,
    PaymentRequest {
    // The session state reads the fields above under its own names.
    override val tipSelection: TipSelectionState get() = gratuity
    /**
     * This uses the same mapping as the legacy request: isFinal reads restartOnTimeout, isSigned
     * reads instalmentsEnabled and isOffline reads authInFlowEnabled.
     */
    override val isFinal: Boolean get() = restartOnTimeout
    override val isSigned: Boolean get() = instalmentsEnabled
    override val isOffline: Boolean get() = authInFlowEnabled
    override val accountType: AccessibilityConfig get() = accessibilityMode
    override val cardData: ReaderPaymentProperties get() = readerPaymentProperties

    // Every updated session leaves authInFlowEnabled at its default value.
    override fun withEntryStatus(entryStatus: CardEntryStatus): PaymentSession {
        // Arguments are positional up to instalmentsEnabled and named after that, because
        // authInFlowEnabled is skipped and the later parameters can then only be reached by name.
        // Any field added to the constructor must be passed in every copy in this class, or it
        // falls back to its default on each update.
        return PurchaseInfoImpl(
            id, amount, currency, reference, configuration, gratuity, readerInfo, restartOnTimeout, entryStatus,
            isCanceled, instalmentsEnabled, cvm = cvm, accessibilityMode = accessibilityMode,
            readerPaymentProperties = readerPaymentProperties, processingMode = processingMode
        )
    }

    override fun withConfiguration(configuration: PaymentConfiguration): PaymentSession {
        return PurchaseInfoImpl(
            id, amount, currency, reference, configuration, gratuity, readerInfo, restartOnTimeout, entryStatus,
            isCanceled, instalmentsEnabled, cvm = cvm, accessibilityMode = accessibilityMode,
            readerPaymentProperties = readerPaymentProperties, processingMode = processingMode
        )
    }

    /**
     * Throws AssertionError for any config that is not a HighContrastModeType, whatever the
     * requested type, so a Speech session must also be built from a HighContrastModeType config.
     */
    override fun withAccessibility(type: AccessibilityModeType, config: AccessibilityConfiguration): PaymentSession {
        if (config !is HighContrastModeType) {
            throw AssertionError("Not supported config $config for mode $type")
        }
        return PurchaseInfoImpl(
            id, amount, currency, reference, configuration, gratuity, readerInfo, restartOnTimeout, entryStatus,
            isCanceled, instalmentsEnabled, cvm = cvm,
            accessibilityMode = when (type) {
                // The when is an expression, so it must cover every AccessibilityModeType. Both
                // branches wrap the same config, and only the wrapper type differs.
                AccessibilityModeType.HighContrast -> HighContrastConfig(config)
                AccessibilityModeType.Speech -> SpeechConfig(config)
            },
            readerPaymentProperties = readerPaymentProperties, processingMode = processingMode
        )
    }

    /**
     * Sets isCanceled to true and keeps everything else. Calling it again returns another canceled
     * copy, and no method here sets the flag back to false.
     */
    override fun cancel(): PaymentSession {
        return PurchaseInfoImpl(
            id, amount, currency, reference, configuration, gratuity, readerInfo, restartOnTimeout, entryStatus,
            true, instalmentsEnabled, cvm = cvm, accessibilityMode = accessibilityMode,
            readerPaymentProperties = readerPaymentProperties, processingMode = processingMode
        )
    }

    override fun withCvm(cvm: Cvm): PaymentSession {
        return PurchaseInfoImpl(
            id, amount, currency, reference, configuration, gratuity, readerInfo, restartOnTimeout, entryStatus,
            isCanceled, instalmentsEnabled, cvm = cvm, accessibilityMode = accessibilityMode,
            readerPaymentProperties = readerPaymentProperties, processingMode = processingMode
        )
    }

    /**
     * Amount and gratuity are replaced together, so a caller changing only one must pass the
     * current value of the other.
     */
    override fun withAmount(amount: Long, gratuity: TipSelectionState): PaymentSession {
        return PurchaseInfoImpl(
            id, amount, currency, reference, configuration, gratuity, readerInfo, restartOnTimeout, entryStatus,
            isCanceled, instalmentsEnabled, cvm = cvm, accessibilityMode = accessibilityMode,
            readerPaymentProperties = readerPaymentProperties, processingMode = processingMode
        )
    }

    /**
     * Passing null clears the stored InstallmentOption, which is also its default.
     */
    override fun withReaderInfo(readerInfo: InstallmentOption?): PaymentSession {
        return PurchaseInfoImpl(
            id, amount, currency, reference, configuration, gratuity, readerInfo, restartOnTimeout, entryStatus,
            isCanceled, instalmentsEnabled, cvm = cvm, accessibilityMode = accessibilityMode,
            readerPaymentProperties = readerPaymentProperties, processingMode = processingMode
        )
    }
}
