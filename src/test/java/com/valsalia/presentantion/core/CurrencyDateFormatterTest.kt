package com.valsalia.presentantion.core

import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.repository.OwnerProfileRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CurrencyDateFormatterTest {

    private fun formatter(format: MoneyFormat): CurrencyDateFormatter {
        val repository = Proxy.newProxyInstance(
            OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)
        ) { _, m, _ -> if (m.name == "getMoneyFormat") format else error("not used: ${m.name}") } as OwnerProfileRepository
        return CurrencyDateFormatter(RuntimeEnvironment.getApplication(), repository)
    }

    private val euro = MoneyFormat(2, ",", " ", 3, 3, "€", false, true, true, false, emptyList())

    @Test
    fun receiptTotalAndDate() {
        val formatter = formatter(euro)
        val date = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 16, 10, 5, 0) }.timeInMillis

        assertEquals("1 234 567,05 €", formatter.formatMoneyAmount(123456705))
        assertEquals("2026-12-16 10:05", formatter.getForReceiptString(date, OwnerProfile.ReceiptFormat.SAUDI_ARABIA))
        val standard = formatter.getForReceiptString(date, OwnerProfile.ReceiptFormat.STANDARD)
        assertTrue(standard, standard.contains("16") && standard.contains("10:05"))
    }

    @Test
    fun receiptDateAfterMidnightShowsHourZero() {
        val date = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 16, 0, 5, 0) }.timeInMillis
        assertEquals("2026-12-16 00:05", formatter(euro).getForReceiptString(date, OwnerProfile.ReceiptFormat.SAUDI_ARABIA))
    }

    @Test
    fun signAndCurrencyPlacement() {
        val dollarMinusAfterSymbol = MoneyFormat(2, ".", ",", 3, 3, "$", true, false, true, false, emptyList())
        val dollarMinusFirst = dollarMinusAfterSymbol.copy(minusBeforeCurrency = true)
        val noDecimalsMinusRight = MoneyFormat(0, ".", ".", 3, 2, "kr", false, true, false, false, emptyList())

        assertEquals("-1,50 €", formatter(euro).formatMoneyAmount(-150, true))
        assertEquals("", formatter(euro).formatMoneyAmount(0, emptyIfZero = true))
        assertEquals("$-1,000.00", formatter(dollarMinusAfterSymbol).formatMoneyAmount(-100000))
        assertEquals("-$1,000.00", formatter(dollarMinusFirst).formatMoneyAmount(-100000))
        assertEquals("12.34.567 kr-", formatter(noDecimalsMinusRight).formatMoneyAmount(-1234567))
    }

    @Test(expected = IllegalStateException::class)
    fun defaultFormatIsRefused() {
        formatter(MoneyFormat.default).formatMoneyAmount(100)
    }
}
