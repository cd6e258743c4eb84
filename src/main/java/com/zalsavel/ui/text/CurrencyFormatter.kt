/*
 * Defines a formatter that turns an integer amount into styled text or into separate parts, plus a
 * builder that picks a locale whose formatting suits the currency. build requires setCurrency and
 * setLocale first. It then looks up a locale through a shared per-currency cache and wraps the
 * configured DecimalFormat in CurrencyFormatterImpl.
 */
package com.zalsavel.ui.text

import android.text.SpannableString
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.LinkedList
import java.util.Locale

interface CurrencyFormatter {
    fun formatAmount(amount: Long): SpannableString
    fun formatAmountParts(amount: Long): OttoAmount

    class CurrencyFormatterBuilder {
        companion object {
            // Locales using each currency, filled on first lookup
            private val localeCache = mutableMapOf<Currency, LinkedList<Locale>>()
        }

        private var currency: Currency? = null
        private var locale: Locale? = null
        private var minorUnitsOnly: Boolean = false
        private var scale: Int = 1

        // Locales sharing the requested language are placed first
        private fun findLocale(currency: Currency, locale: Locale): Locale {
            synchronized(localeCache) {
                // The list is scanned only while it is empty, so a currency that no locale uses is
                // rescanned on every call. The scan and the cache update run under the cache's
                // lock so concurrent builders share one list.
                val locales = localeCache[currency] ?: LinkedList()
                if (locales.isEmpty()) {
                    Locale.getAvailableLocales().toList().forEach {
                        // Currency.getInstance throws for locales without a country, such as a
                        // bare language, and runCatching skips them.
                        runCatching { Currency.getInstance(it) }
                            .getOrNull()
                            ?.let { localeCurrency ->
                                if (localeCurrency == currency) {
                                    if (it.language == locale.language) {
                                        locales.push(it)
                                    } else {
                                        locales.add(it)
                                    }
                                }
                            }
                    }
                    localeCache[currency] = locales
                }
                return if (locales.isNotEmpty()) {
                    // For example, asking for fr_FR with EUR returns fr_FR itself. Asking for
                    // en_US with EUR returns the English euro locale found last in the scan, since
                    // push puts each one at the head, or the first euro locale if none is English.
                    locales.find(locale::equals) ?: locales.first()
                } else {
                    // When no locale matches, the requested locale is used, and the currency set
                    // in build supplies the symbol.
                    locale
                }
            }
        }

        fun build(): CurrencyFormatter {
            val currency = currency ?: throw IllegalArgumentException("Currency is mandatory")
            val locale = locale ?: throw IllegalArgumentException("Locale is mandatory")

            val decimalFormat = (NumberFormat.getCurrencyInstance(
                findLocale(
                    currency, locale
                )
            ) as DecimalFormat).apply {
                this.currency = currency
                // With useMinorUnitsOnly the fraction is dropped by truncating toward zero, so
                // 123.99 formats as 123.
                if (minorUnitsOnly) {
                    maximumFractionDigits = 0
                    minimumFractionDigits = 0
                    roundingMode = RoundingMode.DOWN
                }
            }

            return CurrencyFormatterImpl(
                decimalFormat,
                currency,
                scale.toBaselineShift()
            )
        }

        fun setCurrency(currency: Currency?): CurrencyFormatterBuilder {
            this.currency = currency
            return this
        }

        fun useMinorUnitsOnly(): CurrencyFormatterBuilder {
            minorUnitsOnly = true
            return this
        }

        fun setLocale(locale: Locale): CurrencyFormatterBuilder {
            this.locale = locale
            return this
        }
    }
}
