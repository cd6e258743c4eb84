/*
 * Copies a domain refund state into the view model: the main refund state goes through
 * updateRefundMainState, and the remaining fields replace those of the current state in one atomic
 * stateFlow update.
 */
package com.valsalia.presentantion.belrorio.refund

import com.valsalia.domain.interactor.refund.ObserveRefundStateCase.RefundState
import kotlinx.coroutines.flow.update

internal inline fun RefundMainViewModel.applyRefundState(refundState: RefundState?) {
    updateRefundMainState(refundState?.refundMainState)
    // A null refundState sets every nullable field to null, sets canDoRefund and both tax flags to
    // false, and resets both reward-discount maps to empty.
    stateFlow.update { prevState ->
        prevState.copy(
            items = refundState?.items,
            amountTotalRefund = refundState?.amountTotalRefund,
            canDoRefund = refundState?.canDoRefund ?: false,
            amountTaxRefund = refundState?.amountTaxRefund,
            amountTotalArchive = refundState?.amountTotalArchive,
            amountDiscountRefund = refundState?.amountDiscountRefund,
            rewardDiscountsRefund = refundState?.rewardDiscountsRefund ?: emptyMap(),
            titleReceiptNumber = refundState?.titleReceiptNumber,
            amountDiscountArchive = refundState?.amountDiscountArchive,
            rewardDiscountsArchive = refundState?.rewardDiscountsArchive ?: emptyMap(),
            amountTaxArchive = refundState?.amountTaxArchive,
            newReceiptHasIncludedTaxOnly = refundState?.newReceiptHasIncludedTaxOnly ?: false,
            archiveReceiptHasIncludedTaxOnly = refundState?.archiveReceiptHasIncludedTaxOnly
                ?: false
        )
    }
}
