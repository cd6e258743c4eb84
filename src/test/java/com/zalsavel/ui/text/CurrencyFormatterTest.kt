package com.zalsavel.ui.text

import com.zalsavel.ui.components.totalamount.OttoTotalAmountCurrencyPosition
import java.util.Currency
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** Amounts reach the payment screens in minor units and are shown in the merchant's currency. */
class CurrencyFormatterTest {

    private fun formatter(currency: String, locale: Locale) =
        CurrencyFormatter.CurrencyFormatterBuilder().setCurrency(Currency.getInstance(currency)).setLocale(locale)

    @Test
    fun minorUnitsBecomeTheCurrencysAmountWithTheSymbolWhereTheLocalePutsIt() {
        val euro = formatter("EUR", Locale.GERMANY).build().formatAmountParts(123456)
        assertEquals("1.234,56", euro.amountString)
        assertEquals("€", euro.currencySymbol)
        assertEquals(OttoTotalAmountCurrencyPosition.END, euro.currencyPosition)

        val dollar = formatter("USD", Locale.US).build().formatAmountParts(-505)
        assertEquals("5.05", dollar.amountString)
        assertEquals(OttoTotalAmountCurrencyPosition.START, dollar.currencyPosition)
        assertEquals(true, dollar.isNegative)

        assertEquals("500", formatter("JPY", Locale.JAPAN).build().formatAmountParts(500).amountString)
        assertEquals("123", formatter("USD", Locale.US).useMinorUnitsOnly().build().formatAmountParts(12399).amountString)
    }
}
