package com.valsalia.domain.interactor.splitreceipts

import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.InMemoryMerchants
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import receipt.OpenReceipt
import receipt.ReceiptDraft

/** Naming a split-off ticket (name, comment, predefined ticket), kept as its cashier's. */
class EditReceiptCaseTest {

    private val executor = object : TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val scheduler = object : SchedulerProvider {
        override fun scheduler() = Schedulers.trampoline()
    }

    @Test
    fun aTicketTakesItsNewDetailsButNeverABlankName() = runBlocking {
        val sale = ProcessingReceiptStateRepositoryImpl()
        val anna = Merchant(7, "Anna", "1111", "anna@example.com", false, MerchantRole(2, emptySet()))
        val case = EditReceiptCase(sale, InMemoryMerchants(anna), executor, scheduler)
        val ticket = ReceiptDraft().createOpenReceipt(revision = 1, sequenceNumber = 1, name = "Table 1", cashierName = "Anna")
        sale.saveState(ProcessingReceiptState(ticket))

        assertTrue(case.buildUseCaseObservable(EditReceiptCase.Param(null, "  ", "")).blockingGet() is IllegalArgumentException)
        assertEquals("Table 1", (sale.getLatest().receipt as OpenReceipt).name)

        case.buildUseCaseObservable(EditReceiptCase.Param(5, "Terrace", "no onions")).blockingAwait()
        val edited = sale.getLatest().receipt as OpenReceipt
        assertEquals(listOf<Any?>("Terrace", "no onions", 5L, "Anna"), listOf(edited.name, edited.comment, edited.tableId, edited.cashierName))

        // A sale not yet kept as a ticket has no name to edit.
        sale.saveState(ProcessingReceiptState(ReceiptDraft()))
        assertTrue(case.buildUseCaseObservable(EditReceiptCase.Param(null, "Bar", "")).blockingGet() is IllegalStateException)
    }
}
