package app.adapter

import android.widget.FrameLayout
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.presentantion.core.CurrencyDateFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** Shift cash management: pay-outs show a minus, the title is "employee - comment", an unnamed employee gets the default name. */
@RunWith(RobolectricTestRunner::class)
class PaymentAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    private val formatter = CurrencyDateFormatter(context, Proxy.newProxyInstance(
        OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)
    ) { _, m, _ -> if (m.name == "getMoneyFormat") MoneyFormat(2, ".", ",", 3, 3, "€", false, true, true, false, listOf()) else error("not used: ${m.name}") } as OwnerProfileRepository)

    @Test
    fun payOutsAreNegativeAndTitlesNameTheEmployee() {
        val adapter = PaymentAdapter(formatter, false)
        adapter.setPayments(listOf(
            ShiftPayment(0, ShiftPayment.PaymentType.PAID_OUT, 500, 1, "Ann", "float", 1),
            ShiftPayment(0, ShiftPayment.PaymentType.PAID_IN, 700, 2, null, "", 1),
        ))
        val parent = FrameLayout(context)
        val rows = (0 until adapter.itemCount).map { position ->
            (adapter.onCreateViewHolder(parent, 0) as PaymentAdapter.Companion.PaymentViewHolder)
                .also { adapter.onBindViewHolder(it, position) }
        }
        assertEquals("-" + formatter.formatMoneyAmount(500), rows[0].amountView.text.toString())
        assertEquals("Ann - float", rows[0].titleView.text.toString())
        assertEquals(formatter.formatMoneyAmount(700), rows[1].amountView.text.toString())
        assertEquals(context.getString(resources.ReportStrings.unnamedMerchant), rows[1].titleView.text.toString())
    }
}
