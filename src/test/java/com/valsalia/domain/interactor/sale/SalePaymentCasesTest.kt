package com.valsalia.domain.interactor.sale

import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.model.ReceiptItemState
import com.valsalia.domain.repository.SettingsRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import receipt.ReceiptDraft
import java.util.UUID

/** The Saudi fiscal check before charging, tips on a payment line, and a paid sale that no longer takes edits. */
class SalePaymentCasesTest {

    private val executor = object : TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val scheduler = object : SchedulerProvider {
        override fun scheduler() = Schedulers.trampoline()
    }
    private val repository = ProcessingReceiptStateRepositoryImpl()
    private val vat = Tax(1, 0, "VAT", 1_000_000, Tax.Type.ADDED, true, taxType = Tax.TaxType.DEFAULT,
        category = null, exemptionReason = null, code = null)
    private val line = Product(id = 1, name = "P1", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
        isAvailableForSale = true, criticalCount = null, description = null)
        .createSimpleItem(emptyMap(), mapOf(vat.id to vat)).toEditableItem()

    private fun saleWith(paymentType: PaymentType, paid: Boolean): ProcessingReceiptState {
        val receipt = ReceiptDiscountCalculator { false }.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(line)))
        val payment = PaymentRecord.PaymentItem(UUID.randomUUID(), paymentType, receipt.calculation.finalAmount, isPaid = paid)
        return ProcessingReceiptState(receipt).withPaymentsState(ProcessingPaymentsState(
            receipt.calculation.finalAmount, listOf(payment), listOf(paymentType), OwnerProfile.FiscalIntegration.NONE))
    }

    @Test
    fun tipPresetsAreCountedFromTheSubtotalWhenThePaymentTypeSaysSo() = runBlocking {
        val card = PaymentType.create(id = 2, method = "NONINTEGRATEDCARD", readableName = "Card", order = 1, useTips = true,
            tipsPreset = listOf(1500L, 0L, 2000L), tipCalculationBase = PaymentType.TipCalculationBase.SUBTOTAL)
        repository.saveState(saleWith(card, paid = false))

        val result = GetFormattedTipPresetCase(repository, executor, scheduler).buildUseCaseObservable(null).blockingGet()
        // 1000 plus 10% VAT is 1100 to pay; tips are counted from the 1000 before the tax.
        assertEquals(1100L, result.amountToPay)
        assertEquals(1000L, result.tipEligibleAmount)
        assertEquals(listOf(1500L to 150L, 2000L to 200L), result.tipPresetList)
    }

    @Test
    fun aSaleWhosePaymentsWentThroughKeepsItsLineOpenForEditing() = runBlocking {
        val cash = PaymentType.create(id = 1, method = "CASH", readableName = "Cash", order = 0)
        val editing = ReceiptItemState.UnsavedItemState.create(line, emptyList())
        val unset = UnsetProcessingReceiptItemCase(repository, executor, scheduler)

        repository.saveState(saleWith(cash, paid = true).setProcessingReceiptItem(editing))
        assertNotNull(unset.buildUseCaseObservable(Unit).blockingGet().processingItem)
        assertNotNull(repository.getLatest().processingItem)

        repository.saveState(saleWith(cash, paid = false).setProcessingReceiptItem(editing))
        assertNull(unset.buildUseCaseObservable(Unit).blockingGet().processingItem)
        assertNull(repository.getLatest().processingItem)
    }

    @Test
    fun theSaudiCheckAcceptsOnlyItsTaxRatesAndAnOnboardedDevice() = runBlocking {
        var onboarded = true
        // Only the certificate question is asked of the settings.
        val settings = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsRepository::class.java)) { _, method, _ ->
            check(method.name == "hasSaudiEInvoicingCertificate"); onboarded
        } as SettingsRepository
        val check = ValidateFiscalCompatibilityCase(repository, settings, { OwnerProfile.FiscalIntegration.SA }, executor, scheduler)
        fun saleTaxedWith(vararg taxes: Tax) = ProcessingReceiptState(ReceiptDraft(listReceiptItems = listOf(
            Product(id = 1, name = "P1", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
                isAvailableForSale = true, criticalCount = null, description = null)
                .createSimpleItem(emptyMap(), taxes.associateBy { it.id }).toEditableItem())))
        fun tax(rate: Long) = Tax(rate, rate, "VAT", rate, Tax.Type.ADDED, true, taxType = Tax.TaxType.DEFAULT,
            category = null, exemptionReason = null, code = null)

        repository.saveState(saleTaxedWith(tax(1_500_000)))
        assertEquals(ValidateFiscalCompatibilityCase.ValidationResult.Valid, check.buildUseCaseObservable(Unit).blockingGet())
        onboarded = false
        assertEquals(ValidateFiscalCompatibilityCase.ValidationResult.DeviceNotOnboarded, check.buildUseCaseObservable(Unit).blockingGet())
        repository.saveState(saleTaxedWith(tax(1_000_000)))
        assertEquals(ValidateFiscalCompatibilityCase.ValidationResult.ItemsWithWrongTaxes, check.buildUseCaseObservable(Unit).blockingGet())
        repository.saveState(saleTaxedWith())
        assertEquals(ValidateFiscalCompatibilityCase.ValidationResult.ItemsWithNoTaxes, check.buildUseCaseObservable(Unit).blockingGet())
    }
}
