package app.refund.ui

import android.view.View
import android.widget.FrameLayout
import app.receipt.ParentReceiptItem
import app.receipt.ReceiptItemBase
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

/** The refund summary lists only what was picked: lines with an item to refund, tips with an amount. */
@RunWith(RobolectricTestRunner::class)
class RefundSummaryAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    private val formatter = CurrencyDateFormatter(context, Proxy.newProxyInstance(
        OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)
    ) { _, m, _ -> if (m.name == "getMoneyFormat") MoneyFormat(2, ".", ",", 3, 3, "€", false, true, true, false, listOf()) else error("not used: ${m.name}") } as OwnerProfileRepository)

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

    @Test
    fun anAdHocRowOnARowThatShowedALineShowsNoneOfTheLinesVariations() {
        val large = ParentReceiptItem(
            UUID.randomUUID(), 1, "Tea", 1000, 2000, false, false, 0, ReceiptItemBase.AppliedVariationSnapshot(1, listOf("Large")),
            "", null, 1, null, emptyMap(), emptyMap(), emptyMap(), ReceiptItemCalculation(), 1,
        )
        val adapter = RefundSummaryAdapter(context, formatter) {}
        adapter.setItems(listOf(RefundItem.Product(large, quantityRefunded = 0, receiptItemToRefund = large.createChild(1000))))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.binding.optionsText.visibility)

        // The same row is then bound to the tips picked for refund.
        adapter.setItems(listOf(RefundItem.Tips(tips = 150, tipsRefunded = 0, tipsToRefund = 150)))
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.GONE, holder.binding.optionsText.visibility)
    }
}
