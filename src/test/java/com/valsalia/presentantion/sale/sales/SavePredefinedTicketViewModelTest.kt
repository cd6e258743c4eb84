package com.valsalia.presentantion.sale.sales

import com.valsalia.presentantion.sale.flow.SaleDestination
import android.os.Looper
import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.repository.DiscountRepository
import com.valsalia.presentantion.sale.flow.SaleRouter
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import predefinedtickets.ObservePredefinedTicketsByQueryCase
import java.lang.reflect.Proxy

/** Saving under a predefined ticket lists the tickets in their order; a search keeps the matching names or says nothing matched. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SavePredefinedTicketViewModelTest {

    private val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    private inline fun <reified T> notUsed(): T = unsafe.allocateInstance(T::class.java) as T

    @Test
    fun ticketsAreListedAndFilteredBySearch() {
        val table = PredefinedTicket(1, "Table 1", 2)
        val bar = PredefinedTicket(2, "Bar", 1)
        val tickets = Proxy.newProxyInstance(DiscountRepository::class.java.classLoader, arrayOf(DiscountRepository::class.java)) { _, m, _ ->
            if (m.name == "observeDiscounts") flowOf(listOf(table, bar)) else error(m.name)
        } as DiscountRepository
        val viewModel = SavePredefinedTicketViewModel(
            SaleDestination.TabSettings(null, visible = false, locked = false, defaultTab = false),
            notUsed(), notUsed(), notUsed(),
            ObservePredefinedTicketsByQueryCase(tickets, { it.run() }, { Schedulers.trampoline() }),
            notUsed<SaleRouter>(),
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(bar, table), viewModel.state.value.tickets)

        viewModel.updateSearchQuery("TABLE")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(table), viewModel.state.value.tickets)

        viewModel.updateSearchQuery("kitchen")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<PredefinedTicket>(), viewModel.state.value.tickets)
        assertEquals(SavePredefinedTicketViewModel.EmptyResultText.NO_SEARCH, viewModel.state.value.emptyResultText)
    }
}
