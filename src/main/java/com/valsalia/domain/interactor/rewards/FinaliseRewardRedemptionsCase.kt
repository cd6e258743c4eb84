/*
 * Finalises the loyalty reward redemptions on the latest processing receipt by sending them to the
 * rewards remote, then saves the updated state. execute reads the latest state and returns early
 * when there is nothing to finalise; otherwise it sets the shared processing flag around
 * finaliseRedemptions. finaliseRedemptions turns network errors, other exceptions and server
 * declines into NoInternet or Failure, and only on ApplySuccess writes to the repository.
 */
package com.valsalia.domain.interactor.rewards

import com.valsalia.core.common.LogException
import com.valsalia.domain.Discount
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.remote.RewardsRemote
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.service.ISystemServices
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import logging2.Logger2

/**
 * Use case that finalises all reward redemptions that have been applied
 * to the basket on the server via applyBasket.
 */
class FinaliseRewardRedemptionsCase(
    private val rewardsRemote : RewardsRemote,
    private val processingReceiptStateRepository : ProcessingReceiptRepository,
    private val finalisationStatusHolder: RewardsProcessingState,
    private val dispatcher: CoroutineDispatcher
) : UseCase<Unit, FinaliseRewardRedemptionsCase.FinaliseResult>(dispatcher) {

    companion object {
        private const val TAG = "FinaliseRewardRedemptionsCase"
    }

    /**
     * Result of the finalise operation.
     */
    sealed class FinaliseResult {
        data class Success(val state: ProcessingReceiptState) : FinaliseResult()
        data object Failure : FinaliseResult()   // Server declined or unexpected error
        data object NoInternet : FinaliseResult() // No network connection
    }

    override suspend fun execute(param: Unit): FinaliseResult {
        val state = processingReceiptStateRepository.getLatest()
        // Only discounts with teyaLoyalty set count; their ids keep the discount order, and
        // duplicates are kept.
        val redemptionIds = state.receipt.applicableDiscounts.filter(Discount::teyaLoyalty).map { it.id }

        // With no loyalty discounts, the result is Success without setting the processing flag or
        // calling the remote.
        if (redemptionIds.isEmpty()) return FinaliseResult.Success(state)

        // Skip if already finalised
        if (state.finalisedRewardRedemptionIds.containsAll(redemptionIds)) {
            return FinaliseResult.Success(state)
        }

        finalisationStatusHolder.setProcessing(true)
        // The finally block clears the flag even when the call throws or is cancelled.
        return try {
            finaliseRedemptions(state)
        } finally {
            finalisationStatusHolder.setProcessing(false)
        }
    }

    private suspend fun finaliseRedemptions(state: ProcessingReceiptState): FinaliseResult {
        // All loyalty ids are sent, including any already finalised: if ids [A, B] are present and
        // A is finalised, both A and B go to applyBasket.
        val redemptionIds = state.receipt.applicableDiscounts.filter(Discount::teyaLoyalty).map { it.id }
        val context = "basketId=${state.id} redemptionIds=$redemptionIds"
        val result = try {
            rewardsRemote.applyBasket(state.id, redemptionIds)
        } catch (e: CancellationException) {
            // This catch comes before the general Exception catch so that cancellation is not
            // logged and reported as Failure.
            throw e
        } catch (e: ISystemServices.NoInternetException) {
            Logger2.error(TAG, exception = LogException(TAG, e))
            return FinaliseResult.NoInternet
        } catch (e: Exception) {
            Logger2.error(TAG, exception = LogException("Finalise failed $context", e))
            return FinaliseResult.Failure
        }

        when (result) {
            is RewardsRemote.ApplyResult.ApplyDeclined -> {
                Logger2.error(TAG, exception = LogException("Finalise declined $context error=${result.error}"))
                return FinaliseResult.Failure
            }
            RewardsRemote.ApplyResult.ApplySuccess -> Unit
        }

        // The latest state is read again instead of reusing the given state, so changes saved
        // while the remote call ran are not overwritten.
        val updated = processingReceiptStateRepository.getLatest()
            .finaliseAllRewards()
        processingReceiptStateRepository.saveState(updated)
        return FinaliseResult.Success(updated)
    }
}
