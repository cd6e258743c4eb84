package app.refund.ui

import android.view.View
import android.widget.FrameLayout
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentTypeWithConfigurationStatus
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.interactor.refund.SplitRefundState
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.presentantion.core.CurrencyDateFormatter
import com.valsalia.presentantion.core.PaymentTypeResources
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** Split refund rows: a card payment is titled by card type and digits, others by the type's name; every row but the last shows the divider; a section without an amount is hidden. */
@RunWith(RobolectricTestRunner::class)
class CompactAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    private val formatter = CurrencyDateFormatter(context, Proxy.newProxyInstance(
        OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)
    ) { _, m, _ -> if (m.name == "getMoneyFormat") MoneyFormat(2, ".", ",", 3, 3, "€", false, true, true, false, listOf()) else error("not used: ${m.name}") } as OwnerProfileRepository)

    private val names = object : PaymentTypeResources {
        override fun getLabel(paymentType: PaymentTypeWithConfigurationStatus) = ""
        override fun getMethodTitleRes(method: PaymentType.Method) = android.R.drawable.ic_menu_add
        override fun getMethodName(method: PaymentType.Method) = "Generic"
    }

    private fun line(sequence: Long, name: String?, info: TransactionInfo?) = RefundLine(
        SplitRefundState.PaymentItem(
            paymentArchive = PaymentRecord.Archive.BasePayment(sequence,
                PaymentType(sequence, PaymentType.Method.Cash, name, 0, false, false, null, null, false,
                    PaymentType.TipCalculationBase.values().first()), 1000, 0, info),
            maxAmount = 1000, maxTips = 0, amount = 1000, tips = 0),
        refundAmount = 1000, remaining = 0)

    @Test
    fun titlesAndDividers() {
        val adapter = CompactAdapter(context, names, formatter, {}, {})
        adapter.submitItems(listOf(
            line(1, "Cash", TransactionInfo("r", "n", cardType = "VISA", cardLastDigits = "1234", transactionData = null)),
            line(2, "Cash", null),
            line(3, null, null),
        ))
        val parent = FrameLayout(context)
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
        }
        assertEquals(listOf("VISA 1234 ", "Cash", "Generic"), rows.map { it.titleView.text.toString() })
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), rows.map { it.selectedIndicator.visibility })
    }

    @Test
    fun detailedRowsHideTheTipsOfAPaymentWithoutTips() {
        val adapter = DetailedAdapter(context, names, formatter, {}, {})
        adapter.submitItems(listOf(line(1, "Cash", null)))
        val themed = android.view.ContextThemeWrapper(context, com.valsalia.R.style.AppTheme)
        val holder = adapter.onCreateViewHolder(FrameLayout(themed), 0).also { adapter.onBindViewHolder(it, 0) }
        assertEquals(View.VISIBLE, holder.discountLayout.visibility)
        assertEquals(View.GONE, holder.tipsLayout.visibility)
    }
}
