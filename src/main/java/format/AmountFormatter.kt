package format

import android.text.SpannableString
import com.zalsavel.ui.text.CurrencyFormatter
import com.zalsavel.ui.text.OttoAmount
import java.util.Currency
import java.util.Locale

/**
 * Formats an amount in minor units of a currency for the payment screens, in the locale current at
 * the call: as text, or split into parts for the total amount component.
 */
object AmountFormatter {

    @JvmStatic
    fun format(currency: Currency?, amount: Long): SpannableString = formatter(currency).formatAmount(amount)

    @JvmStatic
    fun format(amount: Long, currency: Currency?): SpannableString = format(currency, amount)

    @JvmStatic
    fun toOttoAmount(currency: Currency?, amount: Long): OttoAmount = formatter(currency).formatAmountParts(amount)

    /** A payment's currency is known by the time its amount is shown; a payment without one fails here. */
    private fun formatter(currency: Currency?): CurrencyFormatter =
        CurrencyFormatter.CurrencyFormatterBuilder()
            .setCurrency(requireNotNull(currency) { "The payment has no currency yet" })
            .setLocale(Locale.getDefault())
            .build()
}
