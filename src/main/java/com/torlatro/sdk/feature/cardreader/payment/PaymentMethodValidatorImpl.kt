/*
 * Checks a payment request against the configured payment methods and returns Valid or the first
 * reason it is Invalid. The checks run in a fixed order: that there are any methods at all, that
 * one is in the request's currency, that there is an EMV entry, that its limits are positive, and
 * then the minor amount against the maximum and the minimum.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.payment.PaymentMethodValidator.ValidationResult
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure as PaymentMethodError

import payments.PaymentMethodInfo
import payments.PaymentRequest
import payments.PaymentTranslationKeys
import payments.getMinorAmount

internal class PaymentMethodValidatorImpl(private val translations: Translations) : PaymentMethodValidator {

    override fun validate(request: PaymentRequest, paymentMethods: List<PaymentMethodInfo>): ValidationResult {
        if (paymentMethods.isEmpty()) return ValidationResult.Invalid(PaymentMethodError.EmptyConfigurationError(translations))
        // Currency is compared by code, so only methods in the request's currency reach the EMV
        // lookup.
        val emvFilteredByCurrency = paymentMethods.filter {
            it.currency == request.currency.currencyCode
        }
        if (emvFilteredByCurrency.isEmpty()) return ValidationResult.Invalid(PaymentMethodError.CurrencyNotSupportedError(translations))

        // The type match is exact and case-sensitive, and find keeps only the first EMV entry if
        // several share the currency.
        val emvEntry = emvFilteredByCurrency.find { it.type == "EMV" }
            ?: return ValidationResult.Invalid(PaymentMethodError.PaymentMethodNotSupportedError(translations))
        // A non-positive limit counts as not configured
        val minAmount = emvEntry.minAmount.takeIf { it > 0 }
            ?: return ValidationResult.Invalid(PaymentMethodError.EmptyMinimumAmountError(translations))
        // A zero or negative maximum reports EmptyConfigurationError, not an error specific to the
        // maximum.
        val maxAmount = emvEntry.maxAmount.takeIf { it > 0 }
            ?: return ValidationResult.Invalid(PaymentMethodError.EmptyConfigurationError(translations))
        // Bounds are inclusive: with min 100 and max 50000, amounts 100 and 50000 pass, 50001 is
        // above and 99 is below. The maximum is tested first, so if min exceeds max (min 500, max
        // 100, amount 300) the result is AboveMaximumError.
        if (request.getMinorAmount() > maxAmount) {
            val translation = translations.translate(Translations.LocaleSource.Device, PaymentTranslationKeys.MaxAmountTitle)
            val amount = translations.translate(Translations.LocaleSource.Device, PaymentTranslationKeys.MaxAmountMessage)
            return ValidationResult.Invalid(
                PaymentMethodError.AboveMaximumError(
                    translation,
                    amount,
                    maxAmount,
                    request.currency
                )
            )
        } else if (request.getMinorAmount() < minAmount) {
            val translation = translations.translate(Translations.LocaleSource.Device, PaymentTranslationKeys.MinAmountTitle)
            val amount = translations.translate(Translations.LocaleSource.Device, PaymentTranslationKeys.MinAmountMessage)
            return ValidationResult.Invalid(
                PaymentMethodError.BelowMinimumError(
                    translation,
                    amount,
                    minAmount,
                    request.currency
                )
            )
        }
        return ValidationResult.Valid
    }
}
