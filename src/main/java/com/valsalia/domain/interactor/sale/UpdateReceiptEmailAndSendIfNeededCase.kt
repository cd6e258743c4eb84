/*
 * Updates the receipt e-mail in the latest processing receipt state and, for receipts under a
 * fiscal integration, asks for the receipt to be e-mailed. A non-null payment UUID only rewrites
 * that payment's e-mail and stops after saving the state. Otherwise the receipt-level e-mail is
 * set, the receipt is recalculated, and both the receipt repository and the state are saved. Only
 * then, when a server receipt id exists, is the send request made and a notification registered.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.SendReceiptToEmailEvent
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.service.NotificationRegistrar
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import pricing.ReceiptDiscountCalculator
import io.reactivex.Completable
import java.util.UUID
import javax.inject.Provider
import kotlinx.coroutines.rx2.rxCompletable

class UpdateReceiptEmailAndSendIfNeededCase(
        private val receiptRepository: ReceiptRepository2,
        private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
        private val calculator: ReceiptDiscountCalculator,
        private val jobScheduler: Provider<NotificationRegistrar>,
        threadExecutor: TaskExecutor,
        postExecutionThread: SchedulerProvider) : CompletableUseCase<UpdateReceiptEmailAndSendIfNeededCase.Param>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Param): Completable = rxCompletable(dispatcher) {
        var updatedState: ProcessingReceiptState = processingReceiptStateRepository.getLatest()

        // A non-null paymentUUID only changes that one payment's e-mail; the receipt is not
        // recalculated, not updated in receiptRepository and not sent.
        if (param.paymentUUID != null) {
            val list = updatedState.paymentsState.newListPayments
                    .map {
                        // When no payment has this id, the list is unchanged and the state is
                        // saved as it was.
                        if (it.id == param.paymentUUID) {
                            it.copy(email = param.email)
                        } else {
                            it
                        }
                    }
            updatedState = updatedState.withPaymentsState(updatedState.paymentsState.withPayments(list))
            processingReceiptStateRepository.saveState(updatedState)
            return@rxCompletable
        }

        updatedState = updatedState.withEmail(param.email)
        // Recalculation follows the e-mail change, so the saved state holds the calculator's
        // output for the updated receipt.
        updatedState = updatedState.copy(receipt = calculator.calculateReceipt("UpdateReceiptEmailAndSendIfNeeded", updatedState.receipt))
        // Only receipts of a fiscal integration are e-mailed from here
        val shouldSendReceipt = when (updatedState.paymentsState.fiscalIntegration) {
            // Because this when is used as an expression over the enum, every FiscalIntegration
            // value must be listed here for it to compile.
            OwnerProfile.FiscalIntegration.NONE -> false
            OwnerProfile.FiscalIntegration.ES -> true
            OwnerProfile.FiscalIntegration.SA -> true
        }
        // Both saves happen before any send, so a failing send still leaves the new e-mail stored.
        receiptRepository.updateReceiptByUuid(updatedState.id, param.email)
        processingReceiptStateRepository.saveState(updatedState)
        val serverReceiptId = updatedState.serverReceiptId
        // Without a server receipt id nothing is sent, even when a fiscal integration is set.
        if (serverReceiptId != null && shouldSendReceipt) {
            sendEmailForFiscalIntegrationReceipt(serverReceiptId, param.email)
        }
    }

    private suspend fun sendEmailForFiscalIntegrationReceipt(serverReceiptId: Long, email: String) {
        receiptRepository.sendReceiptToEmail(SendReceiptToEmailEvent(serverReceiptId = serverReceiptId, email = email))
        // Registration only runs after sendReceiptToEmail returns without throwing; the registrar
        // is obtained from the Provider at this point.
        jobScheduler.get().register(NotificationType.SendReceiptToEmailEventUpdated)
    }

    data class Param(val email: String,
                     val paymentUUID: UUID?)

}
