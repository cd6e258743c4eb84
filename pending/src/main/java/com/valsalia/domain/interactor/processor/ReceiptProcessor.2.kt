package com.valsalia.domain.interactor.processor

import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.Shift
import com.valsalia.domain.printer.ImageProcessor
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CashRegisterRepository
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.PrinterSettingsRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ProductSyncRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.rethrowCancellation
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import device.DeviceInfo
import javax.inject.Provider
import app.logging2.Logger
import app.receipt.calc.ReceiptPrinter
import printqueue.PrintQueue
import receipt.OpenReceipt
import receipt.Receipt
import tax.TaxComparator

class ReceiptProcessor(
    private val printerSettingsRepository: PrinterSettingsRepository,
    private val cashRegisterRepository: CashRegisterRepository,
    private val merchantRepository: MerchantRepository,
    private val customerRepository: CustomerRepository,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val printerPool: PrinterPool,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val printQueue: PrintQueue,
    private val localizedStringsProvider: LocalizedStringsProvider,
    private val imageProcessor: ImageProcessor,
    private val moneyFormatter: MoneyFormatter,
    private val credentialsRepository: CredentialsRepository,
    private val shiftPaymentRepository: ShiftPaymentRepository,
    private val profileRepository: OwnerProfileRepository,
    private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
    private val productRepository: ProductRepository,
    private val deviceInfoProvider: Provider<DeviceInfo>,
    private val retryCount: Int,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val taxComparator: TaxComparator,
    private val receiptRemote: ReceiptRemote,
    private val timeRepository: TimeRepository,
    private val productSyncRepository: ProductSyncRepository,
) {

    companion object

    private fun updateShiftTotals(shift: Shift, receipt: Receipt): Shift {
        if (receipt.shiftId != shift.id) {
            Logger.e(err = ShiftTotalsNotUpdated(
                reason = "Receipt ${receipt.receiptNumber} was sold in shift ${receipt.shiftId}, " +
                        "but shift ${shift.id} is open"
            ))
            // A receipt from another shift never changes the open shift's totals; the shift is
            // returned as it was.
            return shift
        }
        // Cancellation is rethrown. Any other failure is logged, and the shift is returned
        // unchanged, so a calculation error never reaches the caller.
        return runCatching {
            ShiftReceiptCalculator.addReceipt(shift, receipt)
        }.rethrowCancellation().onFailure { error ->
            Logger.e(err = ShiftTotalsNotUpdated(
                reason = "Receipt ${receipt.receiptNumber}",
                cause = error
            ))
        }.getOrDefault(shift)
    }

    private suspend fun applyOrderNumberAndPrintKitchenOrders(
        receipt: OpenReceipt,
        printReceipt: Boolean,
        isUpdate: Boolean,
    ): Triple<OpenReceipt, ReceiptPrinter?, List<*>> {
        // The order number is set first so that the trade numbers and the printed output below are
        // built from it.
        var billOutput = updateOrderNumberIfNeeded(receipt, isUpdate)
        val modelWithTradeNumbers: OpenReceipt = applyOrderNumberAndCreditRate(billOutput)
        val (billOutputAfter, bill, kitchenTasks) =
            createAndEnqueueBillAndKitchenPrinterTasks(modelWithTradeNumbers, printReceipt, isUpdate)
        billOutput = billOutputAfter
        // Items stay as they were when no kitchen task was produced, so an empty task list never
        // marks items as sent.
        kitchenTasks
            .takeIf { it.isNotEmpty() }
            ?.let {
                // once kitchen tasks exist, every item is marked as sent to the kitchen
                val sentItems = billOutput.items.map { item ->
                    if (!item.isSentToKitchen) item.copy(isSentToKitchen = true) else item
                }
                billOutput = billOutput.copy(items = sentItems)
            }
        return Triple(billOutput, bill, kitchenTasks)
    }

    private suspend fun commitTradeNumbers(receipt: Receipt) {
        // the failure is logged and then rethrown to the caller
        runCatching {
            // Cancellation is rethrown without being logged.
            cashRegisterRepository.saveTradeNumbers(receipt.tradeNumber, receipt.orderNumber)
        }.rethrowCancellation().onFailure { throwable ->
            Logger.e(err = ReceiptTradeNumbersCommitFailed(
                receipt.tradeNumber,
                receipt.orderNumber,
                throwable))
        }.getOrThrow()
    }

    /**
     * The receipt comes back unchanged; callers apply any item changes themselves.
     */
    private suspend fun createAndEnqueueBillAndKitchenPrinterTasks(
        receipt: OpenReceipt,
        printReceipt: Boolean,
        isUpdate: Boolean,
    ): Triple<OpenReceipt, ReceiptPrinter?, List<*>> {
        with(receipt) {
            val printerSettings = printerSettingsRepository.getPrinterSettings()
            val cashRegisterInfo = cashRegisterRepository.getCashRegisterInfo()
            // The customer is looked up only when the receipt has a customer id, and stays null
            // otherwise.
            val customer = customerId?.let { customerRepository.findCustomer(it) }
            val profile = ownerProfileRepository.getOwnerProfile()

            // A receipt printout is built only when printing was requested, at least one receipt
            // printer exists and the receipt has items; otherwise the printer is null.
            val receiptPrinter: ReceiptPrinter? =
                if (printReceipt && printerPool.receiptPrinters.isNotEmpty() && items.isNotEmpty()) {
                    ReceiptPrinter(
                        printQueue,
                        localizedStringsProvider.provideStrings(),
                        moneyFormatter,
                        imageProcessor,
                        ReceiptMapper.mapReceipt(this, timeRepository.getTime()),
                        name.ifEmpty { defaultName },
                        cashRegisterInfo.outlet,
                        cashRegisterInfo.cashRegister,
                        orderNumber,
                        comment,
                        customer,
                        null,
                        true,
                        profile.isPrintCustomerInfo,
                        profile.isPrintNotes,
                        profile.receiptFormat.format,
                        profile.printLogoUrl,
                        deviceInfoProvider.get(),
                        taxComparator = taxComparator,
                        fiscalIntegration = profile.fiscalIntegration
                    ).apply {
                        // The printout is queued for every receipt printer before it is returned.
                        printerPool.enqueueReceipt(this, PrinterPool.ReceiptPrintMode.ALL_RECEIPT_PRINTERS)
                    }
                } else {
                    null
                }

            // Kitchen tasks are built and queued even when no receipt is printed.
            val kitchenTasks = generateOrderPrinterTasksAndEnqueueThem(
                receipt,
                null,
                cashRegisterInfo.cashRegister,
                orderNumber,
                false,
                printerSettings,
                isUpdate
            )
            return Triple(receipt, receiptPrinter, kitchenTasks)
        }
    }
}
