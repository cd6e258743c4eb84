/*
 * Holds one payment request as an immutable value and exposes it through the PaymentRequest
 * interface. Five interface properties are plain getters over constructor fields, so each value is
 * stored once and read under two names. Equality, hashing and the string form are written out by
 * hand over the ten constructor properties, as a data class would generate them.
 */
package com.torlatro.sdk.feature.cardreader.payment

import app.payment.cardreader.ReaderPaymentProperties
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import java.util.UUID

class LegacyPurchaseInfoImpl(
    override val id: UUID,
    override val amount: Long,
    override val reference: TransactionReference,
    val gratuity: TipSelectionState,
    val restartOnTimeout: Boolean,
    val instalmentsEnabled: Boolean,
    val authInFlowEnabled: Boolean,
    val accessibilityMode: AccessibilityConfig,
    val readerPaymentProperties: ReaderPaymentProperties,
    override val processingMode: ProcessingMode
) : PaymentRequest {
    // The session state reads the fields above under its own names.
    override val tipSelection: TipSelectionState get() = gratuity
    /**
     * isFinal returns restartOnTimeout, isSigned returns instalmentsEnabled and isOffline returns
     * authInFlowEnabled, so changing one of those fields changes the matching interface flag with
     * it.
     */
    override val isFinal: Boolean get() = restartOnTimeout
    override val isSigned: Boolean get() = instalmentsEnabled
    override val isOffline: Boolean get() = authInFlowEnabled
    override val accountType: AccessibilityConfig get() = accessibilityMode
    override val cardData: ReaderPaymentProperties get() = readerPaymentProperties

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because of this type check, an object of any other PaymentRequest class is never equal
        // to this one, even if it holds the same values.
        if (other !is LegacyPurchaseInfoImpl) return false

        // Compares all ten constructor properties in declaration order. The interface getters need
        // no separate check because each one returns one of these fields.
        if (id != other.id) return false
        if (amount != other.amount) return false
        if (reference != other.reference) return false
        if (gratuity != other.gratuity) return false
        if (restartOnTimeout != other.restartOnTimeout) return false
        if (instalmentsEnabled != other.instalmentsEnabled) return false
        if (authInFlowEnabled != other.authInFlowEnabled) return false
        if (accessibilityMode != other.accessibilityMode) return false
        if (readerPaymentProperties != other.readerPaymentProperties) return false
        if (processingMode != other.processingMode) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 and adds the next field, so field order
        // changes the hash, and a boolean adds 1 for true and 0 for false. Every field used here
        // is also compared in equals, so equal objects always get equal hashes.
        var result = id.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + reference.hashCode()
        result = 31 * result + gratuity.hashCode()
        result = 31 * result + (if (restartOnTimeout) 1 else 0)
        result = 31 * result + (if (instalmentsEnabled) 1 else 0)
        result = 31 * result + (if (authInFlowEnabled) 1 else 0)
        result = 31 * result + accessibilityMode.hashCode()
        result = 31 * result + readerPaymentProperties.hashCode()
        result = 31 * result + processingMode.hashCode()
        return result
    }

    override fun toString(): String {
        // The two flags are labelled isInstalmentsEnabled and isAuthInFlowEnabled here rather than
        // by their property names.
        return "LegacyPurchaseInfoImpl(id=$id, amount=$amount, reference=$reference, gratuity=$gratuity," +
            " restartOnTimeout=$restartOnTimeout, isInstalmentsEnabled=$instalmentsEnabled," +
            " isAuthInFlowEnabled=$authInFlowEnabled," +
            " accessibilityMode=$accessibilityMode, readerPaymentProperties=$readerPaymentProperties," +
            " processingMode=$processingMode)"
    }
}
