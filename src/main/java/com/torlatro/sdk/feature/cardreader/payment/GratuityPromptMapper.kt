package com.torlatro.sdk.feature.cardreader.payment

import app.payment.cardreader.ResourceIds
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import tipping.ConfigOption
import tipping.GratuityStyle
import java.util.UUID

/**
 * What the gratuity manager sends to the reader for a checked tip: the payment with its tip, or
 * the error message for the limit the tip broke.
 */
internal object GratuityPromptMapper {

    /** How long a tip error stays on the reader, in seconds, before the tip is asked for again. */
    const val ERROR_MESSAGE_DURATION_SECONDS = 3L

    fun toPrompt(result: GratuityValidator.Result, style: GratuityStyle, translations: Translations): GratuityManagerAction =
        when (result) {
            is GratuityValidator.Result.Valid -> GratuityManagerAction.SetGratuityValueAction(result.transaction)
            is GratuityValidator.Result.Invalid -> toErrorMessage(result.transaction.id, result.limit, style, translations)
        }

    /**
     * A tip above the limit shows the amount message, one below it the limit message; the icon is
     * the percent icon for a percentage style.
     */
    fun toErrorMessage(id: UUID, limit: TippingLimit, style: GratuityStyle, translations: Translations): GratuityManagerAction.ShowErrorMessageAction {
        val icon = if (style is GratuityStyle.Percentages) ConfigOption.PercentIcon else ConfigOption.DefaultIcon
        val text = when (limit) {
            TippingLimit.TooHigh -> TippingMessage.AmountMessage(translations, ResourceIds.amountTooHigh, ERROR_MESSAGE_DURATION_SECONDS, icon)
            TippingLimit.TooLow -> TippingMessage.LimitMessage(translations, ERROR_MESSAGE_DURATION_SECONDS, icon)
        }
        val prompt = when (limit) {
            TippingLimit.TooHigh -> ReaderPrompt.AmountTooHigh
            TippingLimit.TooLow -> ReaderPrompt.AmountTooLow
        }
        return GratuityManagerAction.ShowErrorMessageAction(id, text.message, text, prompt)
    }
}
