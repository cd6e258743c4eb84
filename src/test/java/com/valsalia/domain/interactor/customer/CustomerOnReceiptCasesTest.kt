package com.valsalia.domain.interactor.customer

import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.Customer
import com.valsalia.domain.Product
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ReceiptRepository2
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import receipt.ReceiptDraft
import java.lang.reflect.Proxy

/** A customer put on the current receipt shows on it and earns points; removing takes them off. */
class CustomerOnReceiptCasesTest {

    private val executor = object : TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val scheduler = object : SchedulerProvider {
        override fun scheduler() = Schedulers.trampoline()
    }
    private val calculator = ReceiptDiscountCalculator { false }
    private val state = ProcessingReceiptStateRepositoryImpl()
    private val customer = Customer.empty().copy(id = 7, balance = 500)
    private val customers = object : CustomerRepository {
        override suspend fun searchCustomers(query: String, limit: Int) = listOf(customer)
        override suspend fun getCustomerByCustomerCode(customerCode: String) = customer
        override suspend fun getCustomerById(id: Long) = customer.takeIf { it.id == id }
        override suspend fun getRecentCustomers() = listOf(customer)
        override suspend fun save(customer: Customer) = Unit
        override suspend fun save(customers: Collection<Customer>) = Unit
        override suspend fun deleteCustomers(ids: Set<Long>) = Unit
    }
    private val stored = mutableListOf<List<Any?>>()

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    // The sale is not stored yet; the customer's receipt row update is recorded.
    private val receipts = answering<ReceiptRepository2> { name, args ->
        when (name) {
            "getReceiptByUuid" -> null
            "updateReceiptDbSyncId" -> stored.add(args!!.take(4)).let { }
            else -> error(name)
        }
    }
    // 10% of the sale is earned as points (scale 10000).
    private val owner = answering<OwnerProfileRepository> { name, _ ->
        if (name == "observeOwnerProfile") flowOf(OwnerProfileRequeryRepository.getDefaultProfile().copy(creditRate = 1000)) else error(name)
    }

    @Test
    fun anAddedCustomerShowsOnTheReceiptAndRemovingTakesItOff() = runBlocking {
        val tea = Product(id = 1, name = "Tea", count = 0, keepCount = false, salePrice = 2000, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null).createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        state.saveState(ProcessingReceiptState(calculator.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(tea)))))
        val uuid = state.getLatest().id

        AddCustomerToReceiptCase(receipts, owner, state, customers, calculator, executor, scheduler)
            .buildUseCaseObservable(7L).blockingAwait()
        assertEquals(7L, state.getLatest().customerId)
        assertEquals(200, state.getLatest().receipt.calculation.totalBonusEarned)
        assertEquals(listOf(uuid, 7L, 200L, 700L), stored.last())

        RemoveCustomerFromReceiptCase(customers, receipts, state, calculator, executor, scheduler)
            .buildUseCaseObservable(Unit).blockingAwait()
        assertNull(state.getLatest().customerId)
        assertEquals(2000, state.getLatest().receipt.calculation.finalAmount)
        assertEquals(listOf(uuid, null, 0L, null), stored.last())
    }
}
