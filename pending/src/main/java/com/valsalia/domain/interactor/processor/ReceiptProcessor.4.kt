package com.valsalia.domain.interactor.processor

import com.valsalia.domain.DiningOption
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.appliesToProduct
import com.valsalia.domain.printer.ImageProcessor
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.DeviceRepository
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import pricing.ReceiptDiscountCalculator
import comparator.TimeComparator
import device.DeviceInfo
import app.receipt.calc.ReceiptPrinter
import printqueue.PrintQueue
import receipt.OpenReceipt
import receipt.ShopProfile
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

class ReceiptProcessor(
    private val deviceRepository: DeviceRepository,
    private val credentialsRepository: CredentialsRepository,
    private val merchantRepository: MerchantRepository,
    private val shiftRepository: CustomerRepository,
    private val unsentEventRepository: ReceiptDiscountCalculator,
    private val printerPool: PrinterPool,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val printQueue: PrintQueue,
    private val localizedStringsProvider: LocalizedStringsProvider,
    private val backupPrinterService: LocalizedStringsProvider,
    private val imageProcessor: ImageProcessor,
    private val moneyFormatter: MoneyFormatter,
    private val diningOptionRepository: DiningOptionRepository,
    private val shiftPaymentRepository: ShiftPaymentRepository,
    private val ownerProfileRemote: OwnerProfileRepository,
    private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
    private val productRepository: ProductRepository,
    private val deviceInfoProvider: Provider<DeviceInfo>,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val timeComparator: TimeComparator,
    private val receiptRemote: ReceiptRemote,
    private val customerRepository: UnsentEventRepository,
    private val timeRepository: TimeRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {

    companion object

    /**
     * printSessionReceipt defaults to false and is passed through unchanged to ReceiptPrinter.
     */
    private suspend fun createReceiptPrinterTask(receipt: OpenReceipt, shopProfile: ShopProfile, printSessionReceipt: Boolean = false): ReceiptPrinter {
        val clearedCashRegister = credentialsRepository.clearOpenReceipts()
        val payload = ownerProfileRemote.loadDevices()
        // The customer lookup runs only when the receipt has a customerId. Otherwise null is
        // passed as the customer.
        val customer = receipt.customerId?.let { id -> shiftRepository.getCustomerById(id) }
        val orderNumberProvider = printQueue
        val localizedStrings = localizedStringsProvider.provideStrings()
        val payloadMapper = moneyFormatter
        val imageProcessor = imageProcessor
        // The current time is read once here, so the mapped receipt carries the moment the printer
        // task was built.
        val receiptEntity = ReceiptMapper.mapReceipt(shopProfile, timeRepository.getCurrentTime())
        return ReceiptPrinter(
            orderNumberProvider,
            localizedStrings,
            payloadMapper,
            imageProcessor,
            receiptEntity,
            // The second title is used when the first one is empty
            shopProfile.title.ifEmpty { shopProfile.defaultTitle },
            clearedCashRegister.selectedOutlet,
            clearedCashRegister.cashRegister,
            shopProfile.receiptNumber,
            receipt.orderNumber,
            customer,
            null,
            false,
            payload.isPrintCustomerInfo,
            payload.isPrintNotes,
            payload.receiptFormat.value,
            payload.printLogoUrl,
            deviceInfoProvider.get(),
            printSessionReceipt = printSessionReceipt,
            timeComparator = timeComparator,
            fiscalIntegration = payload.fiscalIntegration,
        )
    }

    /**
     * Returns the product's own taxes minus any tax that a dependency of the given dining option
     * overrides for this product. With no dining option, all of the product's taxes are returned
     * unchanged.
     */
    private suspend fun getTaxForNewReceiptItem(
        product: Product,
        diningOption: DiningOption?
    ): List<Tax> {
        val productTaxes = productRepository.getTaxesByIds(product.taxIds)
        // Only dependencies that apply to this product count. A dependency for another product
        // must not remove a tax here.
        val dependencies = diningOption?.let {
            productRepository.getTaxDependenciesByDiningOptionId(diningOption.id)
                .filter { it.appliesToProduct(product) }
        } ?: listOf()
        val taxIdsWithDependencies = dependencies.map { it.taxPermanentId }
        // Taxes are matched by permanentId, not by id. For example, taxes with permanent ids 1, 2
        // and 3 and one applicable dependency on 2 give taxes 1 and 3.
        return productTaxes.filter { !taxIdsWithDependencies.contains(it.permanentId)  }
    }

    private suspend fun handleEsReceiptResponse(
        openReceipt: OpenReceipt,
        fiscalReceipt: ShopProfile,
        sumCheckPassed: ReceiptRemote.SubmitResponse,
        paidFromBalance: Boolean
    ): ReceiptRemote.SubmitResponse {
        // Success stores the fiscal data with the returned items. Failure stores nothing and only
        // triggers syncIfNeeded.
        when(sumCheckPassed){
            is ReceiptRemote.SubmitResponse.Success -> {
                // The copy fills ShopProfile's first four constructor parameters by position:
                // fiscal number, signature, date, then true. Reordering those parameters would
                // silently shift the values.
                processFiscalReceiptSubmissionSuccess(
                    openReceipt = openReceipt,
                    fiscalReceipt = fiscalReceipt.copy(
                        sumCheckPassed.fiscalNumber,
                        sumCheckPassed.fiscalSignature,
                        sumCheckPassed.fiscalDate,
                        true
                    ),
                    items = sumCheckPassed.items
                )
            }
            is ReceiptRemote.SubmitResponse.Failure -> {
                syncIfNeeded(paidFromBalance)
            }
        }
        return sumCheckPassed
    }

    private suspend fun handleSaReceiptResponse(
        openReceipt: OpenReceipt,
        fiscalReceipt: ShopProfile,
        sumCheckPassed: ReceiptRemote.ReceiptRemoteResult,
        paidFromBalance: Boolean
    ): ReceiptRemote.ReceiptRemoteResult {
        // Accepted and InvoicingWarnings are both stored as a fiscalized receipt. Warnings do not
        // block the receipt, while every rejection case falls through to syncIfNeeded.
        when(sumCheckPassed){
            is ReceiptRemote.ReceiptRemoteResult.Accepted -> {
                processFiscalReceiptSubmissionSuccess(
                    openReceipt = openReceipt,
                    fiscalReceipt = fiscalReceipt.copy(
                        sumCheckPassed.fiscalNumber,
                        sumCheckPassed.fiscalSignature,
                        sumCheckPassed.fiscalDate,
                        true
                    ),
                    items = sumCheckPassed.items
                )
            }
            is ReceiptRemote.ReceiptRemoteResult.InvoicingWarnings -> {
                processFiscalReceiptSubmissionSuccess(
                    openReceipt = openReceipt,
                    fiscalReceipt = fiscalReceipt.copy(
                        sumCheckPassed.fiscalNumber,
                        sumCheckPassed.fiscalSignature,
                        sumCheckPassed.fiscalDate,
                        true
                    ),
                    items = sumCheckPassed.items
                )
            }
            // Certificate problems, a multiple standard rates rejection and invoicing errors are
            // handled alike. No fiscal data is stored, and only the sync decision depends on
            // paidFromBalance.
            ReceiptRemote.ReceiptRemoteResult.MultipleStandardRatesRejected,
            ReceiptRemote.ReceiptRemoteResult.CertificateExpired,
            ReceiptRemote.ReceiptRemoteResult.CertificateRevoked,
            is ReceiptRemote.ReceiptRemoteResult.InvoicingErrors -> {
                syncIfNeeded(paidFromBalance)
            }
        }
        // The response is returned unchanged so the caller can still act on the specific result.
        return sumCheckPassed
    }
}
