/*
 * Saves the chosen PosLink terminal against the store currently selected in the configuration
 * service, then optionally restarts an API-based payment for the latest processing receipt. The
 * save always happens before any resume is attempted. Outcomes from the payment use case map to
 * Completed or DeviceOffline, while configuration and tax-number outcomes are thrown as exceptions
 * instead.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.paymentsystems.apibased.PayUsingApiTransactionCase
import com.valsalia.domain.repository.PosLinkRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.service.PosLinkConfigurationService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import java.util.UUID

class PosLinkSaveTerminalAndResumePaymentIfNeededCase(
    private val posLinkConfigurationService: PosLinkConfigurationService,
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val payUsingApiTransactionCase: PayUsingApiTransactionCase,
    private val posLinkConfigurationRepository: PosLinkRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<PosLinkSaveTerminalAndResumePaymentIfNeededCase.Param, PosLinkSaveTerminalAndResumePaymentIfNeededCase.ResumeResult>(dispatcher) {

    sealed class ResumeResult {
        object Completed : ResumeResult()
        object DeviceOffline : ResumeResult()
    }

    /**
     * paymentUUID is handed unchanged to the payment use case and may be null. It is ignored when
     * resumePayment is false.
     */
    data class Param(val terminalId: PosLinkTerminal.Id, val resumePayment: Boolean, val paymentUUID: UUID?)

    override suspend fun execute(params: Param): ResumeResult {
        posLinkConfigurationRepository.saveConfig(PosLinkTerminalInfo(posLinkConfigurationService.getState().value.selectedStoreId, params.terminalId))
        return if (!params.resumePayment) ResumeResult.Completed else resumePayment(params.paymentUUID)
    }

    private suspend fun resumePayment(paymentUUID: UUID?): ResumeResult {
        val processing = processingReceiptStateRepository.getLatest()
        // Only the first PosLink entry is used; if the latest receipt has none, first throws
        // NoSuchElementException.
        val posLinkInfo = processing.paymentsState.paymentTypes.first { it.method is PaymentType.Method.PosLink }
        return when (val paymentResult = payUsingApiTransactionCase.buildUseCaseObservable(PayUsingApiTransactionCase.Params(posLinkInfo, paymentUUID)).await()) {
            // These outcomes have no ResumeResult, so error throws IllegalStateException whose
            // message is the enum name, for example "PAYGATE_NOT_CONFIGURED".
            PayUsingApiTransactionCase.Result.POSLINK_TERMINAL_NOT_CONFIGURED,
            PayUsingApiTransactionCase.Result.PAYGATE_NOT_CONFIGURED,
            PayUsingApiTransactionCase.Result.CUSTOMER_TAX_NUMBER_REQUIRED -> error(paymentResult.name)
            PayUsingApiTransactionCase.Result.STARTED -> ResumeResult.Completed
            PayUsingApiTransactionCase.Result.DEVICE_IS_OFFLINE -> ResumeResult.DeviceOffline
        }
    }
}
