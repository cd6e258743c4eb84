package com.valsalia.domain.interactor.processor

import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.printer.ImageProcessor
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.PrinterSettingsRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ProductSyncRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import com.valsalia.printers.periphery.PrintingPaymentType
import com.valsalia.printers.periphery.PrintingReceiptType
import pricing.ReceiptDiscountCalculator
import ve.PrintQueue
import app.receipt.calc.ExternalRefundPrint
import app.receipt.calc.ReceiptPrinter
import xe.DeviceInfo
import receipt.OpenReceipt
import receipt.RefundReceipt
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ReceiptProcessor @Inject constructor(
    private val receiptRepository: PrinterSettingsRepository,
    private val discountRepository: CredentialsRepository,
    private val receiptRepository2: MerchantRepository,
    private val sessionRepository: ReceiptDiscountCalculator,
    private val printerPool: PrinterPool,
    private val orderNumberProvider: PrintQueue,
    private val printerResourcesProvider: LocalizedStringsProvider,
    private val printerPort: ImageProcessor,
    private val receiptService: MoneyFormatter,
    private val diningOptionRepository: DiningOptionRepository,
    private val cashierRepository: ProcessingReceiptStateRepository,
    private val customerRepository2: ShiftPaymentRepository,
    private val profileRemote: OwnerProfileRepository,
    private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
    private val productRepository: ProductRepository,
    private val paymentSystemServices: Map<PaymentTypeEntity, @JvmSuppressWildcards PaymentSystemService>,
    private val configProvider: Provider<PrintersConfig<*>>,
    @Named("retryCount") private val retryCount: Int,
    private val receiptRemote: ReceiptRemote,
    @param:Named("customerRepo") private val customerRepository: ProductSyncRepository,
    @Named("backgroundDispatcher") private val dispatcher: CoroutineDispatcher
) {


    /**
     * Prints the in-progress receipt together with the given payment. All loads and the print run
     * on the background dispatcher.
     */
    suspend fun printSplitPayment(newPayment: PaymentRecord): Unit = withContext(dispatcher){
        val processingReceiptState = cashierRepository.loadState()
        val merchant = receiptRepository2.loadMerchant()
        val selectOutletAndCashRegister = discountRepository.loadOutletAndCashRegister()
        val receipt = processingReceiptState.receipt
        val ownerProfile = profileRemote.loadOwnerProfile()
        // The customer is looked up only when the state carries an order number. Otherwise null is
        // passed as the customer.
        val customer = processingReceiptState.orderNumber?.let { orderRepository.loadCustomer(it) }
        // Arguments are positional, so their order must match the ReceiptPrinter constructor. A
        // null or empty comment falls back to the state's default comment.
        val c = ReceiptPrinter(
            orderNumberProvider,
            printerResourcesProvider.provideStrings(),
            receiptService,
            printerPort,
            ReceiptMapper.mapReceipt(receipt, timeRepository.loadTime()),
            processingReceiptState.comment?.takeIf { it.isNotEmpty() }
                ?.toString() ?: processingReceiptState.defaultComment,
            selectOutletAndCashRegister.selectedOutlet,
            selectOutletAndCashRegister.cashRegister,
            merchant.name,
            merchant.address, customer,
            newPayment, false,
            ownerProfile.isPrintCustomerInfo,
            ownerProfile.isPrintNotes,
            ownerProfile.receiptFormat.toFormat(),
            ownerProfile.printLogoUrl,
            configProvider.get() as DeviceInfo, false, taxComparator = taxComparator, fiscalIntegration = ownerProfile.fiscalIntegration
        )
        // Only printers in the pool set to auto-print receive this printout.
        printerPool.print(c, PrinterPool.ReceiptPrintMode.ONLY_AUTO_PRINTERS)
    }

    suspend fun recountCustomerTotalBonusBalanceAfterRefund(refund: RefundReceipt) = withContext(dispatcher) {
        refund.recountCustomerBonusBalance()
    }

    /**
     * This is not switched to the background dispatcher, so the refund call runs in the caller's
     * context. Connection types other than Android- or API-based are ignored without error.
     */
    suspend fun handlePaymentByConnectionType(paymentItem: PaymentRecord.PaymentItem) {
        when (paymentItem.paymentType.method.connectionType) {
            PaymentType.Method.ConnectionType.ANDROID_BASED -> refundByExternalPaymentSystem(paymentItem)
            PaymentType.Method.ConnectionType.API_BASED -> refundByApi(paymentItem)
            else -> {}
        }
    }

    suspend fun saveOpenReceiptWithChangesAndDeleteBySyncIds(
        openReceipt: OpenReceipt,
        openReceiptIdsToDelete: Set<String>,
        isNeedSyncOnNetworkWithDeleteVoided: Boolean,
        deleteByNetwork: Boolean,
        deletedReason: DeletedOpenReceipt.Reason
    ): Unit = withContext(dispatcher) {
        openReceipt.saveOpenReceiptAndDeleteSynced(
            isNeedSyncOnNetworkWithDeleteVoided,
            deleteByNetwork,
            openReceiptIdsToDelete,
            deletedReason
        )
    }

    /**
     * This is not suspending, and the printout is queued rather than printed inline. Non-external
     * payments return without printing anything.
     */
    fun printExternalRefund(payment: PaymentRecord, comment: String?){
        if(!payment.isExternal) return
        // Failures, including a missing refNo2, are swallowed
        runCatching {
            // The merchant-copy refund printout needs refNo2. When it is null, the thrown
            // exception is caught by runCatching and nothing is queued.
            val refundPrint = payment.transactionInfo?.refNo2
                ?.let { ExternalRefundPrint(it, PrintingReceiptType.MERCHANT, PrintingPaymentType.REFUND, comment) }
                ?: throw IllegalArgumentException("you can't print with external Printer if the refNo2 is null")
            printerPool.enqueue(refundPrint)
        }
    }


}
