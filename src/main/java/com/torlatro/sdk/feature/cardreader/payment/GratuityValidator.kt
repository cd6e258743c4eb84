package com.torlatro.sdk.feature.cardreader.payment

import app.payment.cardreader.PaymentSession
import app.payment.cardreader.PaymentUtils
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

/**
 * Checks the tip a reader returned against the payment's tipping settings for that reader model.
 */
internal interface GratuityValidator {

    /**
     * [gratuity] is the tip in minor units. A tip within the limit gives the payment with its tip;
     * a tip above the settings' maximum percentage of the amount (or below zero) gives the limit
     * it broke.
     */
    fun find(transaction: PaymentSession, gratuity: Long, model: ReaderModel): Result

    sealed class Result {
        /** The tip is accepted; [transaction] carries it. */
        class Valid(val transaction: PaymentSession) : Result()

        /** The tip broke [limit]; the payment [transaction] is unchanged. */
        class Invalid(val transaction: PaymentSession, val limit: TippingLimit) : Result()
    }

    companion object {
        fun create(): GratuityValidator = GratuityValidatorImpl()
    }
}

private class GratuityValidatorImpl : GratuityValidator {

    override fun find(transaction: PaymentSession, gratuity: Long, model: ReaderModel): GratuityValidator.Result {
        val amount = PaymentUtils.getAmount(transaction)
        // Without settings for the model, or with a maximum percentage of 0, the tip has no upper
        // limit.
        val maxPercentage = transaction.configuration.gratuities
            .firstOrNull { it?.readerModel == model }
            ?.maxPercentage
            ?.takeIf { it > 0 }
        return when {
            gratuity < 0L -> GratuityValidator.Result.Invalid(transaction, TippingLimit.TooLow)
            maxPercentage != null && gratuity * 100 > amount * maxPercentage ->
                GratuityValidator.Result.Invalid(transaction, TippingLimit.TooHigh)
            gratuity == 0L -> GratuityValidator.Result.Valid(transaction.withAmount(amount, TipSelectionState.NoTipSelected))
            else -> GratuityValidator.Result.Valid(transaction.withAmount(amount, TipSelectionState.TipSelected(gratuity)))
        }
    }
}
