package com.valsalia.domain.interactor.processor

import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.CashRegister
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.ArchiveRepository
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.CustomerCompactRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.PrinterSettingsRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.MoneyFormatter
import item.ReceiptItem4
import javax.inject.Provider
import app.receipt.calc.KitchenReceiptPrinter
import queue.PrintQueue
import receipt.ArchiveReceipt
import receipt.OpenReceipt

class ReceiptProcessor(
    private val receiptRepository: PrinterSettingsRepository,
    private val discountRepository: CredentialsRepository,
    private val merchantRepository: MerchantRepository,
    private val shiftRepository: CustomerRepository,
    private val calculator: ReceiptDiscountCalculator,
    private val printerPool: PrinterPool,
    private val profileRepository: OwnerProfileRepository,
    private val orderNumberProvider: PrintQueue,
    private val backupPrinterService: LocalizedStringsProvider,
    private val receiptService: MoneyFormatter,
    private val cashierRepository: ProcessingReceiptStateRepository,
    private val customerRepository: CustomerCompactRepository,
    private val profileRemote: OwnerProfileRepository,
    private val action: Provider<ProcessPrint.Config>,
    private val retryCount: Int,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val archiveRepository: ArchiveRepository
) {

    /**
     * Builds the archive receipt from the processing state, the receipt's customer,
     * the credentials, the open shift and the cash register.
     */
    private suspend fun createArchiveReceipt(openReceipt: OpenReceipt, tradeNumbers: CredentialsRepository.ReceiptTradeNumbers): ArchiveReceipt {
        val processingState = cashierRepository.getState()
        val payments = processingState.paymentsState()
        val sessionId = openReceipt.customerId()
        // The customer is looked up only when the receipt has a customer id; otherwise it stays
        // null.
        val toCustomer = sessionId?.let { shiftRepository.getCustomer(it) }
        val merchantState = discountRepository.getCredentials()
        val shiftIdWithoutCustomer = customerRepository.getOpenShiftId()

        val cashRegister = discountRepository.getCashRegister()

        // Without a customer the owner id keeps its default value.
        val archiveSession = if (openReceipt.customerId() == null) {
            calculator.closeReceipt("ReceiptProcessor-createArchiveReceipt-withoutCustomer", openReceipt)
        } else {
            calculator.closeReceipt("ReceiptProcessor-createArchiveReceipt-withCustomer", openReceipt, profileRemote.getOwnerId())

        }

        // Previous total plus this receipt's total minus its deducted amount, e.g. 500 + 120 - 20
        // = 600. The result is null when the closed receipt has no customer or the lookup found
        // none.
        val totalPurchasesWithReceipt = if (archiveSession.customerId() != null) toCustomer?.let{
            it.totalPurchases() + archiveSession.summary().totalAmount() - archiveSession.summary().deductedAmount()
        } else null
        return archiveSession.toArchiveReceipt(
            tradeNumbers.tradeNumber(),
            tradeNumbers.localNumber(),
            tradeNumbers.deviceNumber(),
            shiftIdWithoutCustomer,
            archiveSession.name(),
            archiveSession.comment(),
            cashRegister.name(),
            archiveSession.uuid(),
            payments.items().map {
                // Payments come from the processing state read at the start of this method.
                it.toRecord()
            },
            merchantState.merchant().name(),
            totalPurchasesWithReceipt,
            archiveRepository.getTimestamp()
        )
    }

    /**
     * Builds the kitchen print jobs: a combined job for grouped new items comes first, followed by
     * one job per ungrouped item or piece.
     */
    private fun buildJobs(
        items: List<ReceiptItem4>,
        openReceipt: OpenReceipt,
        cashierName: String,
        disabledCategories: KitchenCategory,
        cashRegister: CashRegister,
        cashierDisplayName: String,
        isTestMode: Boolean,
        onlyForExisted: Boolean
    ): List<KitchenReceiptPrinter> {
        val result = mutableListOf<KitchenReceiptPrinter>()

        // Grouped items are taken only when new, whatever onlyForExisted says.
        val withTreatment = items.filter {
            it.isGrouped && it.isExisting.not()
        }

        // No combined job is added when there are no grouped new items.
        if (withTreatment.isNotEmpty()) {
            val treatment = KitchenReceiptPrinter(
                orderNumberProvider,
                backupPrinterService.provideStrings(),
                receiptService,
                openReceipt,
                withTreatment,
                cashierName,
                disabledCategories,
                cashRegister,
                cashierDisplayName,
                isTestMode,
                onlyForExisted,
                archiveRepository.getTimeZone(),
                false
            )

            result.add(treatment)
        }

        // Ungrouped items are kept only when isExisting equals onlyForExisted, so one call prints
        // either new or existing items, never both.
        result.addAll(
            items.filter { !it.isGrouped && it.isExisting == onlyForExisted }
                .flatMap { item ->
                    if (item.isWeightItem){
                        // Weight items are never split, so the job carries the whole quantity.
                        listOf(item)
                    } else {
                        // Split into pieces of quantity 1000, one print job each.
                        (0 until item.quantity).step(1000).map {
                            // A quantity of 2500 gives starts 0, 1000 and 2000, so three copies
                            // with quantity 1000 each. A quantity of 0 or less gives no job at
                            // all.
                            item.copy(quantity = 1000)
                        }
                    }
                }
                .map {
                    KitchenReceiptPrinter(
                        orderNumberProvider,
                        backupPrinterService.provideStrings(),
                        receiptService,
                        openReceipt,
                        listOf(it),
                        cashierName,
                        disabledCategories,
                        cashRegister,
                        cashierDisplayName,
                        isTestMode,
                        onlyForExisted,
                        archiveRepository.getTimeZone(),
                        false
                    )
                }
        )

        return result
    }

    companion object
}
