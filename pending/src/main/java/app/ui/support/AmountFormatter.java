/*
 * Formats an amount in a given currency as text or as a FormattedAmount, building a new
 * CurrencyFormatter per call.
 */
package app.ui.support;

import com.zalsavel.ui.text.CurrencyFormatter;
import com.zalsavel.ui.text.FormattedAmount;

import java.util.Currency;
import java.util.Locale;

public abstract class AmountFormatter {
    public static final CharSequence formatAmount(Currency currency, long amount) {
        return createFormatter(currency, amount).format(amount);
    }

    public static final FormattedAmount amountText(Currency currency, long amount) {
        return createFormatter(currency, amount).toFormattedAmount(amount);
    }

    /**
     * Reading the default locale per call lets a locale change apply to the next amount.
     */
    private static final CurrencyFormatter createFormatter(Currency currency, long amount) {
        return new CurrencyFormatter.Builder().currency(currency).locale(Locale.getDefault()).build();
    }
}
