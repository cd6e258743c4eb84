package com.valsalia.presentantion.sale.adapter

import android.widget.FrameLayout
import app.providers.OpenReceiptListModel
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.MoveState
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.presentantion.core.CurrencyDateFormatter
import com.valsalia.presentation.databinding.ItemMoveReceiptBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.UUID

/** The move-to list shows my tickets, predefined tickets, then the others, folded until access is given. */
@RunWith(RobolectricTestRunner::class)
class OpenReceiptsAdapter2Test {

    private val context = RuntimeEnvironment.getApplication()

    private val formatter = CurrencyDateFormatter(context, Proxy.newProxyInstance(
        OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)
    ) { _, m, _ -> if (m.name == "getMoneyFormat") MoneyFormat(2, ".", ",", 3, 3, "€", false, true, true, false, listOf()) else error("not used: ${m.name}") } as OwnerProfileRepository)

    private fun ticket(syncId: Long) =
        OpenReceiptListModel(UUID.randomUUID(), syncId, 1_000, "Ticket $syncId", "", 2_500, "Ann", 61_000)

    @Test
    fun otherTicketsAreOnePlaceholderRowUntilExpandedAndOnlyTheSelectedReceiptIsChecked() {
        val picked = mutableListOf<Long>()
        var otherTicketsOpened = 0
        val adapter = OpenReceiptsAdapter2(context, formatter, { picked += it }, {})
        adapter.setOnOtherTicketsClick { otherTicketsOpened++ }
        val move = MoveState.of(emptyList()).withReceiptSelection(2)
        val mine = listOf(ticket(1), ticket(2))
        val others = listOf(ticket(3), ticket(4))
        val tables = listOf(PredefinedTicket(7, "Table 7", 0))

        adapter.submitItems(move, mine, others, tables, isOtherExpanded = false)
        // header, 2 tickets, header, 1 table, placeholder
        assertEquals(listOf(0, 1, 1, 0, 2, 3), (0 until adapter.itemCount).map(adapter::getItemViewType))

        val parent = FrameLayout(context)
        val placeholder = adapter.onCreateViewHolder(parent, 3).also { adapter.onBindViewHolder(it, 5) }
        placeholder.itemView.performClick()
        assertEquals(1, otherTicketsOpened)

        val first = adapter.onCreateViewHolder(parent, 1).also { adapter.onBindViewHolder(it, 1) }
        val second = adapter.onCreateViewHolder(parent, 1).also { adapter.onBindViewHolder(it, 2) }
        assertFalse((first.viewBinding as ItemMoveReceiptBinding).receiptCheck.isChecked)
        assertTrue((second.viewBinding as ItemMoveReceiptBinding).receiptCheck.isChecked)
        // Binding the checked row reports nothing; tapping the other row picks it.
        assertEquals(emptyList<Long>(), picked)
        first.itemView.performClick()
        assertEquals(listOf(1L), picked)

        adapter.submitItems(move, mine, others, tables, isOtherExpanded = true)
        assertEquals(listOf(0, 1, 1, 0, 2, 0, 1, 1), (0 until adapter.itemCount).map(adapter::getItemViewType))
    }

    @Test
    fun aRowWhoseSectionOrSelectionChangesIsRedrawn() {
        val adapter = OpenReceiptsAdapter2(context, formatter, {}, {})
        val move = MoveState.of(emptyList())
        val mine = listOf(ticket(1), ticket(2))
        adapter.submitItems(move.withReceiptSelection(2), mine, emptyList(), emptyList(), isOtherExpanded = false)
        val redrawn = mutableSetOf<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { redrawn += positionStart until positionStart + itemCount }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { redrawn += positionStart until positionStart + itemCount }
        })
        // The selection moves to ticket 1 (row 1), whose check must be drawn.
        val second = move.withReceiptSelection(1)
        adapter.submitItems(second, mine, emptyList(), emptyList(), isOtherExpanded = false)
        assertTrue(redrawn.toString(), 1 in redrawn)

        // My tickets gone and a table listed: row 0 is now the predefined tickets' header.
        redrawn.clear()
        adapter.submitItems(second, emptyList(), emptyList(), listOf(PredefinedTicket(7, "Table 7", 0)), isOtherExpanded = false)
        assertTrue(redrawn.toString(), 0 in redrawn)
    }
}
