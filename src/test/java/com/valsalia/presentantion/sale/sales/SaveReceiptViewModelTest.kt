package com.valsalia.presentantion.sale.sales

import com.valsalia.presentantion.sale.flow.SaleDestination
import android.os.Looper
import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.sale.GetProcessingReceiptStateCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.StringProvider
import com.valsalia.presentantion.sale.flow.SaleRouter
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pricing.ReceiptDiscountCalculator
import receipt.ReceiptDraft
import resources2.ResourceIds2
import timber.log.Timber
import java.lang.reflect.Proxy

/** Saving a new sale as an open ticket proposes a name made from the current time; the new ticket can go back. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SaveReceiptViewModelTest {

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args ?: emptyArray()) } as T

    private val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    private inline fun <reified T> notUsed(): T = unsafe.allocateInstance(T::class.java) as T

    @Test
    fun aNewSaleGetsTheDefaultNameAndCanGoBack() {
        val sale = ProcessingReceiptStateRepositoryImpl()
        val line = Product(id = 1, name = "P1", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null).createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        runBlocking { sale.saveState(ProcessingReceiptState(ReceiptDiscountCalculator { false }.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(line))))) }
        val time = proxy<TimeRepository> { name, _ -> if (name == "currentTimeMillis") 5_000L else error(name) }
        val strings = proxy<StringProvider> { _, args -> "name ${args[0] == ResourceIds2.defaultReceiptName} ${(args[1] as Array<*>).toList()}" }
        val formatter = proxy<FormatterParser> { name, args -> if (name == "formatTime") "t${args[0]}" else error(name) }

        val viewModel = SaveReceiptViewModel(
            SaleDestination.TabOptions(null, visible = false, locked = false, pinned = false, archived = true),
            notUsed(), notUsed(), notUsed(), notUsed(),
            GetProcessingReceiptStateCase(sale, proxy<CustomerRepository> { name, _ -> error(name) }, time,
                concurrent.TaskExecutor { it.run() }, concurrent.SchedulerProvider { Schedulers.trampoline() }),
            notUsed(), strings, formatter, notUsed<SaleRouter>(),
        )
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.state.value
        assertTrue(state.isLoaded)
        assertEquals("name true [t5000]", state.name)
        assertEquals(SaveReceiptViewModel.TitleType.NEW, state.titleType)
        assertEquals(SaveReceiptViewModel.BackButtonMode.BACK, state.backButtonMode)
        assertTrue(state.isSaveEnabled)
    }

    @Test
    fun aFailedLoadGoesToTheSharedHandler() {
        val logged = mutableListOf<Throwable>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { t?.let(logged::add) }
        }
        val sale = ProcessingReceiptStateRepositoryImpl()
        runBlocking { sale.saveState(ProcessingReceiptState(ReceiptDraft())) }
        val time = proxy<TimeRepository> { name, _ -> error(name) }
        Timber.plant(tree)
        try {
            SaveReceiptViewModel(
                SaleDestination.TabOptions(null, visible = false, locked = false, pinned = false, archived = true),
                notUsed(), notUsed(), notUsed(), notUsed(),
                GetProcessingReceiptStateCase(sale, proxy<CustomerRepository> { name, _ -> error(name) }, time,
                    concurrent.TaskExecutor { it.run() }, concurrent.SchedulerProvider { Schedulers.trampoline() }),
                notUsed(), proxy { name, _ -> error(name) }, proxy { name, _ -> error(name) }, notUsed<SaleRouter>(),
            )
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            Timber.uproot(tree)
        }
        // The load's failure reaches the shared handler instead of going round the view model's own without end.
        assertTrue(logged.toString(), logged.any { it.message == "currentTimeMillis" })
    }
}
