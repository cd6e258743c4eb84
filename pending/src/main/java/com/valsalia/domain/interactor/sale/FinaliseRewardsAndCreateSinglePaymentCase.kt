package com.valsalia.domain.interactor.sale

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.executeSuspend
import com.valsalia.domain.interactor.rewards.FinaliseRewardRedemptionsCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import kotlinx.coroutines.CoroutineDispatcher

class FinaliseRewardsAndCreateSinglePaymentCase(
    private val finaliseRewardRedemptionsCase: FinaliseRewardRedemptionsCase,
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val dispatcher: CoroutineDispatcher
) : UseCase<Result2, Params>(dispatcher) {

    sealed interface Result2 {
        data object InternetRequired : Result2
        data class Success(val receiptState: ProcessingReceiptState) : Result2
    }

    override suspend fun executeWithParams(params: Params): Result2 {
        val receiptState: ProcessingReceiptState
        // reward redemptions are finalised before the payment is created
        when (val finaliseResult = finaliseRewardRedemptionsCase.executeSuspend()) {
            FinaliseRewardRedemptionsCase.FinaliseResult.NoInternet -> {
                return Result2.InternetRequired
            }

            FinaliseRewardRedemptionsCase.FinaliseResult.Failure -> {
                receiptState = processingReceiptStateRepository.getLatest()
            }

            is FinaliseRewardRedemptionsCase.FinaliseResult.Success -> {
                receiptState = finaliseResult.state
            }
        }
        val payment = ProcessingPaymentsState.factory.let { factory ->
            factory.createPayment(params.paymentType, receiptState.receipt.calculation.total, params.amount, params.tips)
        }
        val updatedState = receiptState.updateProcessingPayments(
            newPaymentState = ProcessingPaymentsState.factory
                .fromEditedPayment(
                    editedPayment = payment,
                    availablePaymentTypes = receiptState.paymentsState.paymentTypes,
                    fiscalIntegration = receiptState.paymentsState.fiscalIntegration
                )
        )
        return Result2.Success(updatedState)
    }

    data class Params(
        val paymentType: PaymentType,
        val amount: Long?,
        val tips: Long?
    )
}
