package com.valsalia.domain.remote

import com.valsalia.domain.RewardRedemption
import java.util.UUID

/**
 * Remote operations for reward codes. Calls are suspending and report their outcome through the
 * sealed result types below.
 */
interface RewardsRemote {

    /** Redeems a reward code for a receipt. */
    suspend fun redeemReward(param: RedeemRewardParam): RedeemResult

    /** Finalises the redemptions [redemptionIds] applied to the basket of a receipt state. */
    suspend fun applyBasket(receiptStateId: UUID, redemptionIds: List<Long>): ApplyResult

    /** Cancels a redemption. */
    suspend fun cancelRedemption(redemptionId: UUID): CancelResult

    data class RedeemRewardParam(
        val receiptStateId: UUID,
        val code: String,
        val amountDue: Long,
        val basket: List<BasketItem>
    ) {
        data class BasketItem(
            val sku: String,
            val quantity: Long,
            val salePrice: Long
        )
    }

    sealed class ApplyResult {
        /**
         * Singleton holding no data; match it with is or ==.
         */
        data object ApplySuccess : ApplyResult()

        data class ApplyDeclined(val error: RewardsError) : ApplyResult()
    }

    sealed class RedeemResult {
        data class RedeemSuccess(val redemption: RewardRedemption) : RedeemResult()

        /**
         * Either message may be null; branch on error, which is always set.
         */
        data class RedeemDeclined(
            val error: RewardsError,
            val providerMessage: String?,
            val detailMessage: String?
        ) : RedeemResult()
    }

    enum class RewardsError {
        INVALID_CODE,
        CODE_NOT_FOUND,
        CODE_ALREADY_USED,
        CODE_EXPIRED,
        SKU_MISMATCH,
        /**
         * Also returned by findByName for null or unrecognised names, so it can stand for an error
         * this enum does not list.
         */
        CODE_REJECTED,
        NOT_ENABLED;

        companion object {
            /** Unknown or missing names map to CODE_REJECTED. */
            fun findByName(name: String?) = entries.firstOrNull { it.name == name } ?: CODE_REJECTED
        }
    }

    sealed class CancelResult {
        data object CancelSuccess : CancelResult()

        data class CancelDeclined(val error: RewardsError) : CancelResult()
    }
}
