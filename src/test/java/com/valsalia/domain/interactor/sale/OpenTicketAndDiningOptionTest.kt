package com.valsalia.domain.interactor.sale

import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.TaxDependencyOnDiningOption
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.domain.interactor.openreceipts.SetOpenReceiptAsCurrentByIdCase
import com.valsalia.domain.interactor.sale.helpers.DiningOptionProcessor
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import receipt.OpenReceipt
import receipt.ReceiptDraft
import java.lang.reflect.Proxy

/** Open tickets and dining options: a ticket taken up again, and a dining option that drops a tax for takeaway re-taxing the sale. */
class OpenTicketAndDiningOptionTest {

    private val vat = Tax(1, 0, "VAT", 1_000_000, Tax.Type.ADDED, true, taxType = Tax.TaxType.DEFAULT,
        category = null, exemptionReason = null, code = null)
    private val coffee = Product(id = 10, name = "Coffee", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
        isAvailableForSale = true, criticalCount = null, description = null, setTaxes = setOf("1"))
    private val eatIn = DiningOption(3, 0, "Eat in", DiningOption.Type.EAT_IN)
    private val takeaway = DiningOption(4, 1, "Takeaway", DiningOption.Type.TAKEOUT)

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    @Test
    fun takeawayDropsTheTaxItsDependencyNamesAndEatingInBringsItBack() = runBlocking {
        val products = answering<ProductRepository> { m, args ->
            when (m) {
                "getTaxesValue" -> listOf(vat)
                "getProductsByIds" -> listOf(coffee)
                "getTaxDependenciesByDiningOptionId" ->
                    if (args[0] == takeaway.id) listOf(TaxDependencyOnDiningOption(vat.id, setOf(takeaway.id), setOf(coffee.id), emptySet())) else emptyList()
                else -> error(m)
            }
        }
        val calculator = ReceiptDiscountCalculator { false }
        val sale = ProcessingReceiptStateRepositoryImpl()
        val line = coffee.createSimpleItem(emptyMap(), mapOf(vat.id to vat)).toEditableItem()
        sale.saveState(ProcessingReceiptState(calculator.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(line), diningOption = eatIn))))
        val processor = DiningOptionProcessor(products, answering<DiningOptionRepository> { m, _ -> error(m) }, answering<OwnerProfileRepository> { m, _ -> error(m) })
        val change = ChangeCurrentReceiptDiningOptionCase(sale, processor, calculator, threading2.TaskExecutor { it.run() },
            answering<threading2.PermissionSource> { m, _ -> error(m) })
        assertEquals(1100L, sale.getLatest().receipt.calculation.finalAmount)

        change.changeDiningOption(takeaway).blockingAwait()
        assertEquals(takeaway, sale.getLatest().diningOption)
        assertEquals(1000L, sale.getLatest().receipt.calculation.finalAmount)

        change.changeDiningOption(eatIn).blockingAwait()
        assertEquals(1100L, sale.getLatest().receipt.calculation.finalAmount)
    }

    @Test
    fun anOpenTicketTakenUpAgainLosesADeletedCustomerAndAnOptionNoLongerUsed() = runBlocking {
        val calculator = ReceiptDiscountCalculator { false }
        val line = coffee.createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        val ticket = ReceiptDraft(listReceiptItems = listOf(line), customerId = 77, diningOption = takeaway)
            .createOpenReceipt(revision = 1, sequenceNumber = 55, name = "Table 4")
        val sale = ProcessingReceiptStateRepositoryImpl()
        val processor = DiningOptionProcessor(answering<ProductRepository> { m, _ -> error(m) },
            answering<DiningOptionRepository> { m, _ -> if (m == "getBrivoTra") listOf(eatIn, takeaway) else error(m) },
            answering<OwnerProfileRepository> { m, _ ->
                if (m == "loadOwnerProfile") OwnerProfileRequeryRepository.getDefaultProfile().copy(useBrivoTra = false) else error(m)
            })
        val open = SetOpenReceiptAsCurrentByIdCase(sale,
            answering<ReceiptRepository2> { m, _ -> if (m == "getAllOpenReceipts") listOf(ticket) else error(m) },
            processor, calculator, answering<CustomerRepository> { m, _ -> if (m == "getCustomerById") null else error(m) },
            threading2.TaskExecutor { it.run() }, answering<threading2.PermissionSource> { m, _ -> error(m) })

        val state = open.buildReceiptObservable(ticket.createdAt).blockingGet()

        assertEquals(state, sale.getLatest())
        assertEquals("Table 4", (state.receipt as OpenReceipt).name)
        assertEquals(null, state.customerId)
        assertEquals(null, state.diningOption)
        assertEquals(1000L, state.receipt.calculation.finalAmount)
    }
}
