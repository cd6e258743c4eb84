package com.valsalia.domain.interactor.rewards

import com.valsalia.domain.Discount
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.PaymentTypeRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Use-case which constructs the [Result] describing whether redeeming a code is available, which reward discounts
 * are applied and whether finalisation is in progress.
 *
 * Redeeming a code is available when it is allowed by at least one payment method.
 */
class ObserveRewardRedemptionStateCase(
        private val paymentTypeRepository: PaymentTypeRepository,
        private val processingReceiptStateRepository: ProcessingReceiptRepository,
        private val finalisationStatusHolder: RewardsProcessingState,
        private val dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, ObserveRewardRedemptionStateCase.Result>(dispatcher) {

    /**
     * Observes changes in payment types, applied discounts and finalisation-in-progress state
     * @return [Flow] with the latest [Result]
     */
    override fun createFlow(param: Unit): Flow<Result> {
        // An empty payment-type list gives false. Deduplicating means payment-type edits that
        // leave the flag unchanged emit no new Result.
        val redeemCodeAvailableUpdates: Flow<Boolean> = paymentTypeRepository.getPaymentTypesFlow()
                .map { paymentTypes -> paymentTypes.any { it.useRewardRedemption } }
                .distinctUntilChanged()

        // Lists are compared with equals, so receipt changes outside its discounts emit nothing.
        val appliedDiscountUpdates: Flow<List<Discount>> = processingReceiptStateRepository.observe()
                .map { state -> state.receipt.applicableDiscounts.filter(Discount::teyaLoyalty) }
                .distinctUntilChanged()

        val finaliseStates: Flow<Boolean> = finalisationStatusHolder.state

        // Nothing is emitted until all three flows have emitted at least once. After that, a
        // change in any one of them emits a new Result holding the latest values of the other two.
        return combine(redeemCodeAvailableUpdates, appliedDiscountUpdates, finaliseStates) {
            isRedeemAvailable, appliedDiscounts, isFinaliseInProgress ->

            Result(
                    isRedeemCodeAvailable = isRedeemAvailable,
                    appliedRewardDiscounts = appliedDiscounts,
                    finalisationInProgress = isFinaliseInProgress
            )
        }
    }

    data class Result(
            val isRedeemCodeAvailable: Boolean,
            val appliedRewardDiscounts: List<Discount>,
            val finalisationInProgress: Boolean
    )
}
