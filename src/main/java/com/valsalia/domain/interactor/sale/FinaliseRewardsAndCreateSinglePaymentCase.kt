/*
 * Finalises any reward redemptions, then replaces the receipt state's payments with one new
 * payment built from the caller's payment type, amount and tips. If there is no connection, it
 * stops before any payment is created. If finalisation fails, it falls back to the stored latest
 * receipt state.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.rewards.FinaliseRewardRedemptionsCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import kotlinx.coroutines.CoroutineDispatcher

class FinaliseRewardsAndCreateSinglePaymentCase(
    private val finaliseRewardRedemptionsCase: FinaliseRewardRedemptionsCase,
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val dispatcher: CoroutineDispatcher
) : UseCase<FinaliseRewardsAndCreateSinglePaymentCase.Params, FinaliseRewardsAndCreateSinglePaymentCase.Result2>(dispatcher) {

    /**
     * Only two outcomes reach the caller: InternetRequired when finalisation reports no
     * connection, otherwise Success carrying the updated state.
     */
    sealed interface Result2 {
        data object InternetRequired : Result2
        data class Success(val receiptState: ProcessingReceiptState) : Result2
    }

    override suspend fun execute(param: Params): Result2 {
        // Declared without a value, so each branch of the when below must either assign it or
        // return; the compiler's definite-assignment check relies on the when covering every
        // result.
        val receiptState: ProcessingReceiptState
        // reward redemptions are finalised before the payment is created
        when (val finaliseResult = finaliseRewardRedemptionsCase(Unit)) {
            FinaliseRewardRedemptionsCase.FinaliseResult.NoInternet -> {
                return Result2.InternetRequired
            }

            // Failure does not abort: the payment is still created, on the receipt state last
            // stored in the repository.
            FinaliseRewardRedemptionsCase.FinaliseResult.Failure -> {
                receiptState = processingReceiptStateRepository.getLatest()
            }

            is FinaliseRewardRedemptionsCase.FinaliseResult.Success -> {
                receiptState = finaliseResult.state
            }
        }
        // The payment is sized against the finalAmount of whichever state was chosen above; amount
        // and tips are forwarded unchanged, nulls included.
        val payment = ProcessingPaymentsState.createPayment(
            param.paymentType, receiptState.receipt.calculation.finalAmount, param.amount, param.tips
        )
        // No earlier payments are passed to fromPayment, only the new one plus the existing
        // payment types and fiscal integration.
        val updatedState = receiptState.withPaymentsState(
            ProcessingPaymentsState.fromPayment(
                newPayment = payment,
                paymentTypes = receiptState.paymentsState.paymentTypes,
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
