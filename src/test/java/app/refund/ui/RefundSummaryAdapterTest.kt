package app.refund.ui

import app.receipt.ParentReceiptItem
import app.receipt.ReceiptItemCalculation
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.interactor.refund.RefundMainState.RefundItem
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.presentantion.core.CurrencyDateFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.UUID

/** E3: the refund summary lists only what was picked: lines with an item to refund, tips with an amount. */
@RunWith(RobolectricTestRunner::class)
class RefundSummaryAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    private val formatter = CurrencyDateFormatter(context, Proxy.newProxyInstance(
        OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)
    ) { _, m, _ -> if (m.name == "getMoneyFormat") MoneyFormat.default else error("not used: ${m.name}") } as OwnerProfileRepository)

    private fun tea(sequenceNumber: Long) = ParentReceiptItem(
        UUID.randomUUID(), sequenceNumber, "Tea", 1000, 2000, false, false, 0, null, "", null, sequenceNumber, null,
        emptyMap(), emptyMap(), emptyMap(), ReceiptItemCalculation(), sequenceNumber,
    )

    @Test
    fun onlyPickedLinesAndTipsReachTheSummary() {
        val picked = tea(2)
        val adapter = RefundSummaryAdapter(context, formatter) {}

        adapter.setItems(listOf(
            RefundItem.Product(tea(1), quantityRefunded = 0, receiptItemToRefund = null),
            RefundItem.Product(picked, quantityRefunded = 0, receiptItemToRefund = picked.createChild(1000)),
            RefundItem.Tips(tips = 150, tipsRefunded = 0, tipsToRefund = 0),
        ))
        assertEquals(1, adapter.itemCount)

        adapter.setItems(listOf(RefundItem.Tips(tips = 150, tipsRefunded = 0, tipsToRefund = 150)))
        assertEquals(1, adapter.itemCount)
    }
}
