package com.valsalia.domain.interactor.processor

import receipt.RefundReceipt

/**
 * Recomputes the customer's bonus balance after the refund; the receipt is returned unchanged
 * when it has no customer or the customer can't be used for the recount.
 */
internal suspend fun ReceiptProcessor.recountCustomerTotalBonusBalanceAfterRefund(
    refundReceipt: RefundReceipt,
): RefundReceipt {
    val customerId = refundReceipt.customerId ?: return refundReceipt
    val customer = orderRepository.getCustomerById(customerId) ?: return refundReceipt
    // A zero bonus balance skips the recount and keeps the receipt's stored balance.
    if (customer.bonusBalance == 0L) return refundReceipt
    // For example, total 500, spent 100 and earned 20 gives 500 - 100 + 20 = 420.
    val bonusBalance = customer.totalBonus - refundReceipt.receipt.bonusSpent + refundReceipt.receipt.bonusEarned
    val receiptToReturn = refundReceipt.copy(customerBonusBalance = bonusBalance)
    return receiptToReturn
}
