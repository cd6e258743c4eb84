package app.display.api

import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.Product
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.service.DateTimeService
import com.valsalia.domain.service.MoneyFormatter
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import receipt.ReceiptDraft

/** The built-in customer display follows the sale: the line just added, then the amount to pay. */
class CustomerDisplayPresenterTest {

    private val shown = CopyOnWriteArrayList<DisplayState>()
    private val display = object : CustomerDisplay {
        override fun show(command: DisplayState) { shown += command }
    }
    private val events = BehaviorSubject.createDefault<PaymentState.PaymentEvent>(PaymentState.PaymentEvent.Idle)
    private val payment = object : PaymentState {
        override val state = events.hide()
    }
    private val money = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MoneyFormatter::class.java)) { _, m, args ->
        when (m.name) {
            "formatQuantity" -> "x${args[0]}"
            "formatMoneyAmount" -> "$${args[0]}"
            else -> null
        }
    } as MoneyFormatter
    private val clock = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DateTimeService::class.java)) { _, _, _ ->
        SimpleDateFormat("HH:mm")
    } as DateTimeService

    private fun waitFor(state: DisplayState) {
        val end = System.currentTimeMillis() + 5_000
        while (shown.lastOrNull() != state && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(state, shown.lastOrNull())
    }

    @Test
    fun showsTheLastLineThenTheAmountDue() = runBlocking {
        val sale = ProcessingReceiptStateRepositoryImpl()
        val tea = Product(id = 1, name = "Tea", count = 0, keepCount = false, salePrice = 250, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null).createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        sale.saveState(ProcessingReceiptState(ReceiptDraft(listReceiptItems = listOf(tea))))
        val presenter = CustomerDisplayPresenter(sale, setOf(display), payment, money, clock)

        presenter.start()
        try {
            waitFor(DisplayState.DisplayItem("Tea", emptyList(), "x${tea.quantity}", "$${tea.calculation.amount}"))
            events.onNext(PaymentState.PaymentEvent.Due)
            waitFor(DisplayState.DisplayToPay("$${sale.getLatest().receipt.calculation.finalAmount}"))
        } finally {
            presenter.stop()
        }
    }
}
