package com.valsalia.domain.interactor.rewards

import app.receipt.ReceiptItemBase
import com.valsalia.core.common.LogException
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.Product
import com.valsalia.domain.RewardRedemption
import com.valsalia.domain.RewardRedemptionLineTarget
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.proportionOf
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.remote.RewardsRemote
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher
import logging2.Logger2
import pricing.ReceiptDiscountCalculator
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Runs a reward code end-to-end: sends the receipt's basket to the server,
 * allocates item rewards to receipt lines, then applies the redemption to the
 * latest receipt state via `ReceiptDiscountCalculator.calculate`.
 */
class RedeemRewardCodeCase(
    private val rewardsRemote: RewardsRemote,
    private val stateRepository: ProcessingReceiptRepository,
    private val productRepository: ProductRepository,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val dispatcher: CoroutineDispatcher
) : UseCase<String, RedeemRewardCodeCase.ExecuteResult>(dispatcher) {
    sealed class ExecuteResult {
        data class Success(val redemption: RewardRedemption, val appliedAmount: Long) : ExecuteResult()
        data class Declined(
            val error: RewardsRemote.RewardsError,
            val providerMessage: String?,
            val detailMessage: String?
        ) : ExecuteResult()
        data class RejectedFractionalQuantity(val itemName: String) : ExecuteResult()
        data object NothingDue : ExecuteResult()
    }

    override suspend fun execute(code: String): ExecuteResult {
        val state = stateRepository.getLatest()

        // Nothing left to pay: no redemption is attempted.
        val paidAmount = state.paymentsState.amountDue
        // A zero or negative amount due returns before any remote call is made.
        if (paidAmount <= 0) {
            return ExecuteResult.NothingDue
        }

        val items = state.receipt.items
        // Every receipt line is sent with its SKU (blank when it could not be
        // resolved), its quantity and its line amount.
        val skuByLine = resolveLineSkus(items)
        val basketItems = items.map { item ->
            RewardsRemote.RedeemRewardParam.BasketItem(
                sku = skuByLine[item.localUUID].orEmpty(),
                quantity = item.quantity,
                salePrice = computeLineAmount(item)
            )
        }

        val param = RewardsRemote.RedeemRewardParam(
            receiptStateId = state.id,
            code = code,
            amountDue = paidAmount,
            basket = basketItems
        )

        val redemption = when (val remoteResult = rewardsRemote.redeemReward(param)) {
            is RewardsRemote.RedeemResult.RedeemDeclined -> {
                return ExecuteResult.Declined(
                    error = remoteResult.error,
                    providerMessage = remoteResult.providerMessage,
                    detailMessage = remoteResult.detailMessage
                )
            }

            is RewardsRemote.RedeemResult.RedeemSuccess -> remoteResult.redemption
        }

        // Only ITEM redemptions are allocated to specific receipt lines.
        val targets = if (redemption.target == RewardRedemption.Target.ITEM) {
            val allocated = allocateRedeemableLines(
                redemption = redemption,
                book = items,
                skuByLine = skuByLine,
                externalKeys = state.receipt.itemDiscountIds
            )
            // Item rewards are not applied to lines with a fractional quantity:
            // the redemption is reversed and the line's name is reported instead.
            val fractionalItem = findFractionalItemName(allocated, state)
            if (fractionalItem != null) {
                // The server-side redemption already succeeded, so it is reversed before
                // reporting, unless the receipt has payments.
                reverseBestEffort(state)
                return ExecuteResult.RejectedFractionalQuantity(fractionalItem)
            }
            allocated
        } else {
            emptyList()
        }

        // Re-read the latest persisted state before applying the redemption.
        val latest = stateRepository.getLatest()
        // The targets were built from the earlier snapshot, so their line UUIDs are matched
        // against this newer state.
        val merged = latest.applyRewardRedemption(redemption, targets)
        val calculated = merged.copy(
            receipt = saleReceiptCalculator.calculateReceipt(
                callerClassName = "RedeemRewardCodeCase",
                receipt = merged.receipt
            )
        )
        // The payment amount follows the recalculated total, so it reflects the discount just
        // applied.
        val committed = calculated.updatePaymentStateAmount(total = calculated.receipt.calculation.finalAmount)
        stateRepository.saveState(committed)
        return ExecuteResult.Success(
            redemption = redemption,
            appliedAmount = findAppliedAmount(redemption, committed)
        )
    }

    /**
     * The amount this redemption books on the committed state: the discount
     * amount booked under the redemption's key, falling back to the
     * redemption's own amount when no such discount is on the receipt.
     */
    private fun findAppliedAmount(
        redemption: RewardRedemption,
        committed: ProcessingReceiptState
    ): Long {
        val key = redemption.toDiscount().key
        // Matching is done on the inner key value, not on the DiscountKey object itself.
        val booked = committed.receipt.calculation.discountAmountSums.entries
            .firstOrNull { it.key.key == key }?.value
        return booked ?: redemption.amountProcessed
    }

    /**
     * Best-effort reversal of the redemption on the server. Skipped when the
     * receipt's payments are not empty; failures are only logged, while
     * cancellation is rethrown.
     */
    private suspend fun reverseBestEffort(state: ProcessingReceiptState) {
        if (state.paymentsState.newListPayments.any { it.isPaid }) return
        try {
            val result = rewardsRemote.cancelRedemption(state.id)
            if (result is RewardsRemote.CancelResult.CancelDeclined) {
                Logger2.error(
                    TAG,
                    "reverseBestEffort declined: ${result.error}"
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.error(TAG, exception = LogException("reverseBestEffort", e))
        }
    }

    /**
     * Name of the first allocated line whose quantity is fractional
     * (`quantity mod 1000 ≠ 0`), or null.
     */
    private fun findFractionalItemName(
        targets: List<RewardRedemptionLineTarget>,
        state: ProcessingReceiptState
    ): String? {
        val target = targets
            .mapNotNull { t -> state.receipt.items.firstOrNull { it.localUUID == t.lineLocalUUID } }
            .firstOrNull { it.quantity % QUANTITY_SCALE != 0L }
        return target?.name
    }

    /**
     * The line's amount as sent to the server and used to rank lines: derived
     * from the line calculation and the quantity, or the item price when
     * either of them is not positive.
     */
    private fun computeLineAmount(item: ReceiptItemBase): Long {
        val calculation = item.calculation.amount
        if (calculation <= 0L || item.quantity <= 0L) {
            return item.price
        }
        // Per-unit amount in money units: netAmount is scaled by 1000 and divided by the
        // thousandths quantity, so 1500 over 3000 (3 units) gives 500. The positivity check above
        // keeps the divisor non-zero.
        return calculation.proportionOf(QUANTITY_SCALE, item.quantity)
    }

    /**
     * Maps each line's local UUID to the SKU of its variant, or of its product
     * when the variant has none. Lines whose product is not found or whose SKU
     * is blank are left out.
     */
    private suspend fun resolveLineSkus(items: List<ReceiptItemBase>): Map<UUID, String> {
        // Product IDs are de-duplicated, so each product is requested once even when it appears on
        // several lines.
        val products = productRepository.getProductsByIds(items.map { it.index }.distinct())
        val productsById = products.associateBy { it.id }
        return items.mapNotNull { item ->
            val product = productsById[item.index] ?: return@mapNotNull null
            val variant = item.variations
            // The product SKU is used only when the variant SKU is null. A blank variant SKU is
            // kept, and the line is then dropped below.
            val sku = variant?.let { findVariantSku(product, it.variationId) } ?: product.sku
            if (sku.isBlank()) null else item.localUUID to sku
        }.toMap()
    }

    private fun findVariantSku(product: Product, variantId: Long): String? {
        val variants = product.variations ?: return null
        return variants.values.firstOrNull { it.id == variantId }?.sku
    }

    // Assigns each reward item's quantity to the receipt lines with the same SKU,
    // highest line amount first. Lines already assigned to a reward item, and lines
    // carrying a discount whose key is in `externalKeys`, are skipped.
    private fun allocateRedeemableLines(
        redemption: RewardRedemption,
        book: List<ReceiptItemBase>,
        skuByLine: Map<UUID, String>,
        externalKeys: Set<DiscountKey>
    ): List<RewardRedemptionLineTarget> {
        val tagged = mutableSetOf<UUID>()
        val targets = mutableListOf<RewardRedemptionLineTarget>()
        redemption.items.forEach { reward ->
            var left = reward.quantity
            val candidates = book
                .filter { skuByLine[it.localUUID] == reward.sku }
                .filterNot { it.localUUID in tagged }
                .filter { it.discounts.keys.none(externalKeys::contains) }
                .sortedByDescending { computeLineAmount(it) }
            candidates.forEach { line ->
                if (left <= 0) return@forEach
                // The line is capped at its own quantity and the rest carries over to the next
                // candidate. With 3000 left and lines of 2000 and 5000, they release 2000 and then
                // 1000.
                val release = minOf(left, line.quantity)
                left -= release
                // The tag set is shared across all reward items, so a line is assigned to at most
                // one reward item even when several items carry the same SKU.
                tagged += line.localUUID
                targets += RewardRedemptionLineTarget(
                    lineLocalUUID = line.localUUID,
                    coveredQuantity = release
                )
            }
        }
        return targets
    }

    companion object {
        private const val TAG = "RedeemRewardCodeCase"

        // Quantities are stored in thousandths of a unit.
        private const val QUANTITY_SCALE = 1000L
    }
}
