package com.valsalia.presentantion.core

import android.widget.EditText
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.repository.OwnerProfileRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** Typed amounts: money, percent and price fields read what the user types, key by key or pasted. */
@RunWith(RobolectricTestRunner::class)
class NumberInputWatcherTest {

    private val context = RuntimeEnvironment.getApplication()

    private val parser = CurrencyDateFormatter(context, Proxy.newProxyInstance(
        OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)
    ) { _, m, _ -> if (m.name == "getMoneyFormat") MoneyFormat(2, ".", ",", 3, 3, "£", true, false, true, true, listOf()) else error("not used: ${m.name}") } as OwnerProfileRepository)

    /** Types each key at the end of the field, as the keyboard does. */
    private fun EditText.typeKeys(keys: String) = keys.forEach { text.append(it) }

    @Test
    fun moneyFieldsTakeKeysAndPastedAmounts() {
        var opened = -1L
        // The open-shift form's field (allowNegative off), the shift-closing field's other flag, and a price field.
        val cash = EditText(context).apply {
            addTextChangedListener(NumberInputWatcher.DecimalValueInputWatcher(this, parser, false, false, { opened = it }))
        }
        cash.typeKeys("100")
        assertEquals(100L, opened)
        assertEquals("£1.00", cash.text.toString())
        cash.setText("110.00")
        assertEquals(11000L, opened)
        cash.setText("")
        assertEquals(0L, opened)

        var price = -1L
        val priceField = EditText(context).apply {
            addTextChangedListener(NumberInputWatcher.SignedValueInputWatcher(this, parser, false, false, { value, _ -> price = value }))
        }
        priceField.setText("2.00")
        assertEquals(200L, price)
    }

    @Test
    fun percentFieldsReadWholePercentsAndRefuseASecondPoint() {
        var percent = -1L
        val field = EditText(context).apply {
            addTextChangedListener(NumberInputWatcher.LongValueInputWatcher(this, parser, false, false, { value, _ -> percent = value }))
        }
        field.typeKeys("10")
        assertEquals(1000L, percent)
        assertEquals("10", field.text.toString())
        field.setText("12.5.3")
        assertEquals(1250L, percent)
        // Quantities typed as decimals are thousandths.
        assertEquals(2500L, parser.parse("2.5", false))
    }
}
