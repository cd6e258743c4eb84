package com.valsalia.presentantion.sale.adapter

import android.widget.FrameLayout
import bindings.PaymentLineBinding
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.presentantion.core.CurrencyDateFormatter
import com.valsalia.presentantion.core.PaymentTypeLabels
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.UUID

/** The split payment's lines: a row typed into and then bound to another payment shows that payment. */
@RunWith(RobolectricTestRunner::class)
class PaymentLinesAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    private val formatter = CurrencyDateFormatter(context, Proxy.newProxyInstance(
        OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)
    ) { _, m, _ -> if (m.name == "getMoneyFormat") MoneyFormat(2, ".", ",", 3, 3, "€", false, true, true, false, listOf()) else error("not used: ${m.name}") } as OwnerProfileRepository)

    @Test
    fun aRowTypedIntoAndReboundToAnotherPaymentShowsThatPayment() {
        val cash = PaymentType.create(id = 1, method = "CASH", readableName = "Cash", order = 0)
        val first = PaymentRecord.PaymentItem(UUID.randomUUID(), cash, 1000)
        val second = PaymentRecord.PaymentItem(UUID.randomUUID(), cash, 2500)
        val adapter = PaymentLinesAdapter(context, formatter, PaymentTypeLabels(context, Locale.UK),
            {}, { _, _ -> }, { _, _ -> }, { _, amount -> amount }, {}, { _, _ -> })
        adapter.setPaymentTypes(listOf(cash))
        adapter.setItems(listOf(first, second))
        val row = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(row, 0)
        val binding = PaymentLineBinding.bind(row.itemView)
        binding.cashAmountInput.setText("7")

        adapter.onBindViewHolder(row, 1)

        assertEquals(formatter.formatMoneyAmount(2500, false, false), binding.totalText.text.toString())
    }
}
