/*
 * Sends the rewards finalise, redeem and reverse calls as POST requests to the server's rewards
 * resources, and maps each JSON reply into a RewardsRemote result type. Each method builds a
 * request object, executes it and reads the typed body. It then branches on the literal result
 * "ok"; any other value becomes a declined result whose error is looked up by name from errorCode.
 * A successful redeem reply is further converted into a RewardRedemption, where missing or invalid
 * fields throw ServerException.General rather than yielding a declined result. Amounts go out
 * through formatterParser.toPoints and come back through roundMoney.
 */
package com.valsalia.data.remote.server

import com.valsalia.core.common.ServerException
import app.rewards.FinaliseRewardsRequest
import app.rewards.FinaliseRewardsResponse
import app.rewards.RedeemRewardRequest
import app.rewards.RedeemRewardResponse
import app.rewards.ReverseRewardsRequest
import app.rewards.ReverseRewardsResponse
import app.rewards.RewardBasketItemDto
import com.valsalia.data.communicator.ktor.configure
import com.valsalia.domain.RewardRedemption
import com.valsalia.domain.remote.RewardsRemote
import com.valsalia.domain.service.MoneyFormatter
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.preparePost
import io.ktor.client.plugins.retry
import io.ktor.client.request.setBody
import java.util.UUID
import resources.Rewards

/**
 * Implements [RewardsRemote] by posting to the server's rewards resources.
 */
class RewardsServerRemote(
    private val client: HttpClient,
    private val formatterParser: MoneyFormatter,
) : RewardsRemote {

    override suspend fun applyBasket(
        basketId: UUID,
        redemptionIds: List<Long>,
    ): RewardsRemote.ApplyResult {
        val response = client.preparePost(Rewards.Finalise()) {
            // Finalising is the only call here that gets a retry policy; redeem and reverse both
            // call noRetry.
            retry { configure(retryNumber = 2) }
            setBody(FinaliseRewardsRequest(
                basketId = basketId.toString(),
                redemptionIds = redemptionIds,
            ))
        }.execute()
        // The body is read from response.call without checking the HTTP status first, so it must
        // deserialize as FinaliseRewardsResponse.
        val body = response.call.body<FinaliseRewardsResponse>()
        // The match is exact and case-sensitive, so "OK", an empty string or any other value falls
        // into the declined branch.
        return when (body.result) {
            "ok" -> RewardsRemote.ApplyResult.ApplySuccess
            else -> RewardsRemote.ApplyResult.ApplyDeclined(
                RewardsRemote.RewardsError.findByName(body.errorCode),
            )
        }
    }

    override suspend fun redeemReward(
        param: RewardsRemote.RedeemRewardParam,
    ): RewardsRemote.RedeemResult {
        val response = client.preparePost(Rewards()) {
            // Never retried.
            retry { noRetry() }
            // The request's basketId comes from param.receiptStateId. amountDue and each line's
            // salePrice are converted with toPoints, while sku and quantity are passed through
            // unchanged.
            setBody(RedeemRewardRequest(
                basketId = param.receiptStateId.toString(),
                code = param.code,
                amountDue = formatterParser.toPoints(param.amountDue),
                receiptItems = param.basket.map { item ->
                    RewardBasketItemDto(
                        sku = item.sku,
                        quantity = item.quantity,
                        salePrice = formatterParser.toPoints(item.salePrice),
                    )
                },
            ))
        }.execute()
        val body = response.call.body<RedeemRewardResponse>()
        // On decline, providerMessage and detailMessage are passed along as received, next to the
        // looked-up error.
        return when (body.result) {
            "ok" -> RewardsRemote.RedeemResult.RedeemSuccess(body.toRewardRedemption())
            else -> RewardsRemote.RedeemResult.RedeemDeclined(
                error = RewardsRemote.RewardsError.findByName(body.errorCode),
                providerMessage = body.providerMessage,
                detailMessage = body.detailMessage,
            )
        }
    }

    override suspend fun cancelRedemption(basketId: UUID): RewardsRemote.CancelResult {
        val response = client.preparePost(Rewards.Reverse()) {
            // Never retried.
            retry { noRetry() }
            // The reverse request carries only the basket id as a string, with no redemption ids.
            setBody(ReverseRewardsRequest(basketId.toString()))
        }.execute()
        val body = response.call.body<ReverseRewardsResponse>()
        return when (body.result) {
            "ok" -> RewardsRemote.CancelResult.CancelSuccess
            else -> RewardsRemote.CancelResult.CancelDeclined(
                RewardsRemote.RewardsError.findByName(body.errorCode),
            )
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun requireValidRedemptionId(id: Long): Long {
        // Zero is rejected as well as negatives, so an id of 0 throws with the message "Invalid
        // redemptionId 0 in successful redeem response".
        if (id <= 0L) {
            throw ServerException.General(
                null,
                null,
                "Invalid redemptionId $id in successful redeem response",
            )
        }
        return id
    }

    /**
     * This is called only for "ok" replies. Arguments are evaluated in order, so a reply missing
     * both redemptionId and codeLabel reports the redemptionId error.
     */
    private fun RedeemRewardResponse.toRewardRedemption(): RewardRedemption {
        // Without an explicit target, the presence of items decides it.
        val redemptionTarget = when {
            target == "ITEM" -> RewardRedemption.Target.ITEM
            target == "RECEIPT" -> RewardRedemption.Target.RECEIPT
            // For example, a target of null or "item" with two items gives ITEM, and a null target
            // with null or empty items gives RECEIPT.
            !items.isNullOrEmpty() -> RewardRedemption.Target.ITEM
            else -> RewardRedemption.Target.RECEIPT
        }
        // Null items become an empty list, so the result always has a list, and each item amount
        // is rounded with roundMoney.
        return RewardRedemption(
            redemptionId = requireValidRedemptionId(
                redemptionId
                    ?: throw ServerException.General(
                        null,
                        null,
                        "Missing redemptionId in successful redeem response",
                    ),
            ),
            codeLabel = codeLabel
                ?: throw ServerException.General(
                    null,
                    null,
                    "Missing codeLabel in successful redeem response",
                ),
            amountProcessed = formatterParser.roundMoney(
                amountProcessed ?: throw ServerException.General(
                    null,
                    null,
                    "Missing amountProcessed in successful redeem response",
                ),
            ),
            target = redemptionTarget,
            items = (items ?: emptyList()).map { item ->
                RewardRedemption.Item(
                    sku = item.sku,
                    quantity = item.quantity,
                    amount = formatterParser.roundMoney(item.amount),
                )
            },
        )
    }

    companion object
}
