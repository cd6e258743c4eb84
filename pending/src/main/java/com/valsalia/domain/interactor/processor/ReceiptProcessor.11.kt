package com.valsalia.domain.interactor.processor

import com.valsalia.domain.printer.ImageProcessor
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.PrinterSettingsRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ShiftRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.MoneyFormatter

import receipt.ClosedReceipt
import receipt.CurrentReceipt

import printing.ReceiptPrintTask

import payment.PaymentSystemService

import queue.PrintQueue
import pricing.ReceiptDiscountCalculator
import tax.TaxComparator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import javax.inject.Provider

/**
 * Builds declined-receipt print tasks and queues them on the printer pool. Every step of
 * printDeclinedReceipt runs on the injected dispatcher.
 */
class ReceiptProcessor(
    private val sessionRepository: CredentialsRepository,
    private val merchantRepository: MerchantRepository,
    private val archiveRepository: UnsentEventRepository,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val printerPool: PrinterPool,
    private val profileRepository: OwnerProfileRepository,
    private val paymentMethodRepository: PrintQueue,
    private val localizedStringsProvider: LocalizedStringsProvider,
    private val stringsProvider: LocalizedStringsProvider,
    private val printerLink: ImageProcessor,
    private val sessionService: MoneyFormatter,
    private val receiptRepository: ProcessingReceiptStateRepository,
    private val shiftRepository: ShiftRepository,
    private val configProvider: CustomerRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val productRepository: ProductRepository,
    private val registry: Map<*, *>,
    private val paymentSystemServices: Provider<PaymentSystemService>,
    private val retryCount: Int,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val discountRepository: TaxComparator,
    private val receiptRemote: ReceiptRemote,
    private val printerResourcesProvider: PrinterSettingsRepository,
    private val clock: TimeRepository,
    private val spotlightSearchRepository: DiningOptionRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    companion object

    /**
     * Returns the recalculated receipt (not the one passed in), the closed receipt built from it,
     * and the print task, which is already queued when this returns.
     */
    suspend fun printDeclinedReceipt(
        receipt: CurrentReceipt,
        errorDetails: ReceiptPrintTask.DeclineReceiptInfo,
    ): Triple<CurrentReceipt, ClosedReceipt, ReceiptPrintTask> = withContext(dispatcher) {
        val sale = receiptRepository.load()
        val payment = sale.payment
        // Stays null when the receipt has no customer, and is handed to the print task as null.
        val customer = receipt.customerId?.let { configProvider.getCustomer(it) }
        val numbers = merchantRepository.fetchTradeNumbers()
        val details = merchantRepository.getDetails()
        val shiftId = shiftRepository.getOpenShiftId()
        val cashRegister = merchantRepository.getCashRegister()
        val store = profileRepository.getProfile()
        // The bonus rate is passed only when a customer is attached. The tag string tells the two
        // calculator calls apart.
        val engine = if (receipt.customerId != null) {
            saleReceiptCalculator.calculate("ReceiptProcessor-printDeclinedReceipt-withCustomer", receipt, store.bonusRate)
        } else {
            saleReceiptCalculator.calculate("ReceiptProcessor-printDeclinedReceipt-withoutCustomer", receipt)
        }

        // Order ids come from the stored processing state's payment, not from the receipt
        // argument. Receipt, store and device numbers come from the merchant's trade numbers.
        val h = engine.toClosedReceipt(
            numbers.number,
            numbers.storeNumber,
            numbers.deviceNumber,
            shiftId,
            engine.cashierName,
            engine.cashierId,
            cashRegister.name,
            engine.uuid,
            payment.orders.map { it.id },
            details.outlet.name,
            null,
            clock.getCurrentTime()
        )
        // The sale receipt reads the clock again, so its time can differ slightly from the closed
        // receipt's. A payment system service is obtained from the provider on each call.
        val s = ReceiptPrintTask(
            paymentMethodRepository,
            localizedStringsProvider.getStrings(),
            sessionService,
            printerLink,
            PrintReceiptMapper.toSaleReceipt(h, clock.getCurrentTime()),
            h.receiptNumber,
            details.outlet,
            details.cashRegister,
            h.cashierName,
            engine.cashierId,
            customer,
            null,
            false,
            false,
            false,
            store.receiptSettings.format,
            store.logoUrl,
            paymentSystemServices.get(),
            false,
            true,
            errorDetails,
            discountRepository,
            store.fiscalIntegration
        )
        // Only auto printers receive the declined receipt.
        printerPool.enqueue(s, PrinterPool.ReceiptPrintMode.ONLY_AUTO_PRINTERS)
        Triple(engine, h, s)
    }
}
