package com.valsalia.domain.interactor.sale

import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.interactor.customer.GetCustomerBonusToRedeemForCurrentReceiptCase
import com.valsalia.domain.interactor.customer.RedeemCustomerBonusesCase
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.Customer
import com.valsalia.domain.Discount
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.model.ReceiptItemState
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import receipt.ReceiptDraft

/** Lines, weights, receipt discounts, taxes and redeemed points on the current sale. */
class SaleReceiptCasesTest {

    private val executor = object : TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val scheduler = object : SchedulerProvider {
        override fun scheduler() = Schedulers.trampoline()
    }
    private val calculator = ReceiptDiscountCalculator { false }
    private val repository = ProcessingReceiptStateRepositoryImpl()

    private val vat = Tax(1, 0, "VAT", 1_000_000, Tax.Type.ADDED, true, taxType = Tax.TaxType.DEFAULT,
        category = null, exemptionReason = null, code = null)
    private val tenPercent = Discount(5, 5, "D", Discount.CalculationType.PERCENT, 1000, Discount.Type.FIXED)

    private fun line(id: Long, price: Long, taxes: List<Tax>) =
        Product(id = id, name = "P$id", count = 0, keepCount = false, salePrice = price, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), taxes.associateBy { it.id }).toEditableItem()

    @Test
    fun discountAndTaxAreAppliedListedAndRemovedWithTheTotalsFollowing() = runBlocking {
        repository.saveState(ProcessingReceiptState(ReceiptDraft(listReceiptItems = listOf(line(1, 1000, listOf(vat)), line(2, 1000, emptyList())))))

        val discounted = AddGlobalDiscountCase(repository, calculator, executor, scheduler)
            .buildUseCaseObservable(tenPercent).blockingGet()
        // 2000 less 10% is 1800; VAT of 10% on the taxed line's 900 adds 90.
        assertEquals(1890, discounted.receipt.calculation.finalAmount)
        assertEquals(discounted, repository.getLatest())

        val discounts = GetProcessingReceiptDiscountsCase(repository, executor, scheduler).buildUseCaseObservable(Unit).blockingGet()
        assertEquals(mapOf(tenPercent to ItemsAmount.Unlimited), discounts.discounts)
        val taxes = GetProcessingReceiptTaxesCase(repository, { false }, executor, scheduler).buildUseCaseObservable(Unit).blockingGet()
        assertEquals(mapOf(vat to ItemsAmount.Limited(1)), taxes.taxes)

        RemoveTaxesCase(repository, calculator, executor, scheduler).buildUseCaseObservable(listOf(vat.id)).blockingAwait()
        assertEquals(1800, repository.getLatest().receipt.calculation.finalAmount)

        RemoveReceiptDiscountsCase(repository, calculator, executor, scheduler)
            .buildUseCaseObservable(RemoveReceiptDiscountsCase.Param(listOf(tenPercent.key), false)).blockingAwait()
        assertEquals(2000, repository.getLatest().receipt.calculation.finalAmount)
        assertEquals(emptyList<Discount>(), repository.getLatest().receipt.applicableDiscounts)
    }

    @Test
    fun redeemedPointsComeOffTheTotalAndNeverExceedTheCustomersBalance() = runBlocking {
        val customer = Customer.empty().copy(id = 7, balance = 500)
        val customers = object : CustomerRepository {
            override suspend fun searchCustomers(query: String, limit: Int) = listOf(customer)
            override suspend fun getCustomerByCustomerCode(customerCode: String) = customer
            override suspend fun getCustomerById(id: Long) = customer.takeIf { it.id == id }
            override suspend fun getRecentCustomers() = listOf(customer)
            override suspend fun save(customer: Customer) = Unit
            override suspend fun save(customers: Collection<Customer>) = Unit
            override suspend fun deleteCustomers(ids: Set<Long>) = Unit
        }
        repository.saveState(ProcessingReceiptState(ReceiptDraft(listReceiptItems = listOf(line(1, 1000, emptyList()), line(2, 1000, emptyList())))))
        val redeem = RedeemCustomerBonusesCase(repository, customers, calculator, executor, scheduler)

        redeem.buildUseCaseObservable(RedeemCustomerBonusesCase.Param(7, 300)).blockingAwait()
        val state = repository.getLatest()
        assertEquals(7L, state.customerId)
        assertEquals(1700, state.receipt.calculation.finalAmount)
        assertEquals(300, state.receipt.calculation.totalBonusRedeemed)

        assertTrue(redeem.buildUseCaseObservable(RedeemCustomerBonusesCase.Param(7, 501)).blockingGet() is IllegalArgumentException)

        // The redeem screen opens on the amount already chosen, capped by the balance; another customer is refused.
        val offered = GetCustomerBonusToRedeemForCurrentReceiptCase(customers, repository, executor, scheduler)
        assertEquals(GetCustomerBonusToRedeemForCurrentReceiptCase.Result(300, 500, true), offered.buildUseCaseObservable(7).blockingGet())
        assertTrue(offered.buildUseCaseObservable(8).test().errors().single() is IllegalArgumentException)
    }

    @Test
    fun anEditedLineGoesBackIntoTheReceiptWithItsCommentQuantityAndDiscount() = runBlocking {
        val line = line(1, 300, emptyList())
        repository.saveState(ProcessingReceiptState(ReceiptDraft(listReceiptItems = listOf(line)))
            .setProcessingReceiptItem(ReceiptItemState.UnsavedItemState.create(line, emptyList())))

        ChangeProcessingReceiptItemCommentCase(repository, executor).invoke("no sugar")
        val changes = ProcessingReceiptState.ItemChanges.Unsaved(2000, "no sugar", emptyMap(), emptyMap(), mapOf(tenPercent.key to tenPercent))
        val state = ChangeProcessingReceiptItemApplyingChangesAndUpdateItInReceiptCase(repository, calculator, executor, scheduler)
            .buildUseCaseObservable(changes).blockingGet()

        assertNull(state.processingItem)
        val edited = state.receipt.items.single()
        assertEquals(line.localUUID, edited.localUUID)
        assertEquals("no sugar", edited.comment)
        assertEquals(540, state.receipt.calculation.finalAmount)
        assertTrue(runCatching { state.setProcessingReceiptItem(ReceiptItemState.UnsavedItemState.create(line, emptyList()))
            .setProcessingReceiptItem(ReceiptItemState.UnsavedItemState.create(line, emptyList())) }
            .exceptionOrNull() is ProcessingReceiptState.ReceiptItemException.AlreadyInited)
    }

    @Test
    fun aWeighedItemJoinsTheReceiptOnlyOnceItsWeightIsEntered() = runBlocking {
        val flour = Product(id = 3, name = "Flour", count = 0, keepCount = false, salePrice = 200, primeCost = 0, isWeightItem = true,
            isAvailableForSale = true, criticalCount = null, description = null).createSimpleItem(emptyMap(), emptyMap())
        val adding = ProcessingReceiptState(ReceiptDraft())
            .setProcessingReceiptItem(ReceiptItemState.NewItemState.create(flour, emptyMap(), emptyList(), false))
        assertEquals(adding, adding.tryToCommitProcessingReceiptItem(calculator))
        repository.saveState(adding)

        val state = ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase(repository, calculator, executor, scheduler)
            .buildUseCaseObservable(1500).blockingGet()
        assertNull(state.processingItem)
        assertEquals(listOf(1500L), state.receipt.items.map { it.quantity })
        assertEquals(300, state.receipt.calculation.finalAmount)
    }
}
