package com.valsalia.presentantion.sale.adapter

import android.view.View
import android.widget.FrameLayout
import app.receipt.createSimpleItem
import app.ui.binding.ProductCardBinding
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.Product
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.SplitState
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.presentantion.core.CurrencyDateFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import receipt.ReceiptDraft
import java.lang.reflect.Proxy

/** A split card takes moved entries only while entries picked in another bill wait, and a done bill is greyed out. */
@RunWith(RobolectricTestRunner::class)
class SplitReceiptsAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    private val formatter = CurrencyDateFormatter(context, Proxy.newProxyInstance(
        OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)
    ) { _, m, _ -> if (m.name == "getMoneyFormat") MoneyFormat(2, ".", ",", 3, 3, "€", false, true, true, false, listOf()) else error("not used: ${m.name}") } as OwnerProfileRepository)

    private fun line(id: Long, quantity: Long) =
        Product(id = id, name = "P$id", count = 0, keepCount = false, salePrice = 100, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem().copyWith(newQuantity = quantity)

    private fun card(adapter: SplitReceiptsAdapter, position: Int): View {
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, position, mutableListOf())
        return holder.itemView
    }

    @Test
    fun moveHereWaitsForAPickInAnotherBillAndADoneBillIsDisabled() {
        val ticket = ReceiptDraft(listReceiptItems = listOf(line(1, 2000), line(2, 1000)))
            .createOpenReceipt(revision = 0, sequenceNumber = 9, name = "T")
        var split = SplitState.splitFrom(ticket, null, "T", "", 1)
        val adapter = SplitReceiptsAdapter(context, formatter, {}, {}, {}, {}, { _, _, _ -> })

        adapter.setSplits(split)
        assertEquals(2, adapter.itemCount)
        assertFalse(ProductCardBinding.bind(card(adapter, 1)).addButton.isEnabled)

        // One unit picked in the first bill: the second bill can take it, the first cannot.
        split = split.setItemSelected(0, split.splitReceipts[0].listItems.first().key, true, 2)
        adapter.setSplits(split)
        assertFalse(ProductCardBinding.bind(card(adapter, 0)).addButton.isEnabled)
        assertTrue(ProductCardBinding.bind(card(adapter, 1)).addButton.isEnabled)

        adapter.setSplits(split.markItemDone(split.splitReceipts[1].id, 3))
        val done = card(adapter, 1)
        assertFalse(done.isEnabled)
        assertEquals(View.GONE, ProductCardBinding.bind(done).addButton.visibility)
        assertTrue(card(adapter, 0).isEnabled)
    }
}
