package com.valsalia.domain.interactor.mergereceipts

import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.openreceipts.CheckIfOpenReceiptsNumbersExceedLimitCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ReceiptRepository2
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import receipt.OpenReceipt
import receipt.ReceiptDraft

/** The open-ticket limit, and when merging or moving tickets is offered. */
class OpenTicketsCasesTest {

    private val executor = object : TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val scheduler = object : SchedulerProvider {
        override fun scheduler() = Schedulers.trampoline()
    }
    private val openTickets = MutableStateFlow<List<OpenReceipt>>(emptyList())

    // The open-ticket store answers only what these cases ask of it.
    private val receipts = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReceiptRepository2::class.java)) { _, method, _ ->
        when (method.name) {
            "observeOpenReceipts" -> openTickets
            "countOpenReceipts" -> openTickets.value.size
            else -> error(method.name)
        }
    } as ReceiptRepository2

    private fun line() = Product(id = 1, name = "P1", count = 0, keepCount = false, salePrice = 100, primeCost = 0,
        isAvailableForSale = true, criticalCount = null, description = null).createSimpleItem(emptyMap(), emptyMap()).toEditableItem()

    @Test
    fun mergingNeedsAnotherOpenTicketAndMovingNeedsSomethingOnTheSale() = runBlocking {
        val sale = ProcessingReceiptStateRepositoryImpl()
        val availability = MergeAvailabilityUseCase(receipts, sale, executor, scheduler)

        sale.saveState(ProcessingReceiptState(ReceiptDraft()))
        assertEquals(MergeAvailabilityUseCase.Response(canMerge = false, canMove = false), availability.buildUseCaseObservable(Unit).blockingFirst())

        sale.saveState(ProcessingReceiptState(ReceiptDraft(listReceiptItems = listOf(line()))))
        assertEquals(MergeAvailabilityUseCase.Response(canMerge = false, canMove = true), availability.buildUseCaseObservable(Unit).blockingFirst())

        openTickets.value = listOf(ReceiptDraft(listReceiptItems = listOf(line())).createOpenReceipt(revision = 1, sequenceNumber = 1))
        assertEquals(MergeAvailabilityUseCase.Response(canMerge = true, canMove = true), availability.buildUseCaseObservable(Unit).blockingFirst())

        val limit = CheckIfOpenReceiptsNumbersExceedLimitCase(receipts, 3, executor, scheduler)
        assertFalse(limit.buildUseCaseObservable(2).blockingGet())
        assertTrue(limit.buildUseCaseObservable(3).blockingGet())
    }
}
