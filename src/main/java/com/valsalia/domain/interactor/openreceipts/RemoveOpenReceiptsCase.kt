/*
 * Removes a chosen set of open receipts and returns the kitchen print tasks that reverse their
 * lines. Matching receipts are recalculated, and each is passed reversed to the receipt processor
 * under a merchant name or its own name. The repository then deletes them as removed by the user,
 * and a sync is requested. Everything runs in one rxSingle block on the base class dispatcher, so
 * the tasks are built before deletion.
 */
package com.valsalia.domain.interactor.openreceipts

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ReceiptRepository
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import pricing.ReceiptDiscountCalculator
import threading2.PermissionSource
import threading2.TaskExecutor
import receipt.OpenReceipt

class RemoveOpenReceiptsCase(
        private val receiptRepository: ReceiptRepository,
        private val settingsRepository: SettingsRepository,
        private val ownerCredentialsRepository: CredentialsRepository,
        private val merchantRepository: MerchantRepository,
        private val saleReceiptCalculator: ReceiptDiscountCalculator,
        private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
        private val receiptProcessor: ReceiptProcessor,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : SingleUseCase<RemoveOpenReceiptsCase.Result, Set<Long>>(threadExecutor, postExecutionThread, false) {


    override fun buildUseCaseObservable(params: Set<Long>): Single<Result> = rxSingle(dispatcher) {
        // The open tickets with these sync ids.
        val saleReceipts = receiptRepository.getAllOpenReceipts().filter { it.createdAt in params }
        // When no cash register is loaded, each receipt maps to an empty task list but is still
        // deleted below.
        val cashRegister = ownerCredentialsRepository.loadCashRegister()
        // Each distinct revision is looked up as a merchant id, and unknown ids are dropped. The
        // map is keyed by the found merchant's id, so a receipt gets a merchant name only when its
        // revision equals that id.
        val merchantsByRevision = saleReceipts.map { it.revision }.distinct()
                .mapNotNull { merchantRepository.getById(it) }
                .associateBy { it.id }

        // If two receipts share a createdAt, associateBy keeps the later one, so only that one
        // produces reversal tasks. A calculator result that is not an OpenReceipt fails the Single
        // with a cast error.
        val processed = saleReceipts
                .associateBy { it.createdAt }
                .mapValues { (_, value) ->
                    val calculated = saleReceiptCalculator.calculateReceipt("RemoveOpenReceiptsCase", value) as OpenReceipt
                    val merchant = merchantsByRevision[calculated.revision]
                    // Falls back to the receipt's own name when no merchant matches its
                    // revision.
                    val receiptName = merchant?.name ?: calculated.name
                    // The kitchen is told the ticket's lines are cancelled.
                    if (cashRegister == null) emptyList()
                    else receiptProcessor.processReceipt(calculated, calculated.listOpenReceiptItems,
                            cashRegister = cashRegister,
                            title = receiptName,
                            reversed = true)
                }

        val merchant = merchantRepository.getMerchant()
        // When no merchant is stored, 0 is passed as the merchant id.
        receiptRepository.deleteOpenReceiptsBySyncIds(params, DeletedOpenReceipt.Reason.DELETED_BY_USER, merchant?.id ?: 0L)
        openReceiptsSynchronizer.requestSync()

        Result(processed)
    }

    data class Result(val mapMapKitchenPrinterTasks: Map<Long, List<Any>>)


}
