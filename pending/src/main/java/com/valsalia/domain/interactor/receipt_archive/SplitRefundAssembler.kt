/*
 * Builds a split refund receipt from the payload's original receipt, place data, feature flags, an
 * optional employee id and receipt numbering. Requested item quantities become refund lines. Each
 * payload payment part becomes a refund of the original payment with the same id, taking its
 * amount and tip from the payload rather than from a computed total. Lines and payments are set
 * together, so a single recalculation at the end is enough.
 */
package com.valsalia.domain.interactor.receipt_archive

import a00.h_2
import ei.Optional
import pj.ReceiptNumbering
import sl.RefundReceipt
import vl.PosState
import wk.isCardProcessed
import yk.SplitRefund

internal class SplitRefundAssembler(
        private val payload: SplitRefund,
        private val refundCase: PerformSplitRefundCase
) : h_2<PosState.Place, PosState.Features, Optional<Long>, ReceiptNumbering, RefundReceipt> {

    override fun a(
            t1: PosState.Place,
            t2: PosState.Features,
            t3: Optional<Long>,
            t4: ReceiptNumbering
    ): RefundReceipt {
        val customerId = t3.component1()
        val entries = payload.originalReceipt()
                .lineItems()
                .associateBy { it.itemId() }
        // Original payments are keyed by paymentId so each payment part, keyed the same way, can
        // find the payment it refunds.
        val paymentMethods = payload.originalReceipt()
                .payments()
                .associateBy { it.paymentId() }
        // Quantities whose id has no original line item are skipped.
        val refundedEntries = payload.itemQuantities()
                .mapNotNull { (uuid, count) -> entries[uuid]?.toRefundItem(count) }
        // A part survives only if its amount or its tip is above zero; amount 0 with tip 150 is
        // kept, while amount 0 with tip 0 is dropped, as are negative values.
        val payments = payload.paymentParts()
                .filterValues { it.amount() > 0L || it.tipAmount() > 0L }
                .mapNotNull { (uuid, params) ->
                    val method = paymentMethods[uuid]
                            ?: return@mapNotNull null
                    val externalPayment = method
                            .toRefund(
                                    params.amount(),
                                    params.tipAmount(),
                                    0L,
                                    0L,
                                    true
                            )
                    // The refund takes its id from the payload part. For card-processed payments
                    // the card data is kept without its transaction data. Other payments keep
                    // their card data unchanged, including null.
                    externalPayment
                            .copy(
                                    id = params.refundPaymentId(),
                                    cardData = if (isCardProcessed(method)) {
                                        method.cardData()
                                                ?.copy(transactionData = null)
                                    } else {
                                        method.cardData()
                                    }
                            )
                }
        val pospoint = payload.originalReceipt()
                .createRefund(
                        timestamp = t1.timestamp(),
                        customerDisplay = t1.customerDisplay(),
                        outletRef = t1.outletRef(),
                        employeeRef = customerId,
                        shortId = t4.shortId(),
                        orderNumber = t4.orderNumber(),
                        printLabel = t4.printLabel(),
                        isLoyaltyNotificationDisabled = t2.loyalty().isNotificationDisabled(),
                        isReceiptPrintingDisabled = t2.printing().isReceiptPrintingDisabled(),
                        refundUuid = refundCase.uuidGenerator.next()
                )
        // Recalculated against the original receipt so totals reflect both the chosen lines and
        // the payload-driven payments.
        return refundCase.receiptCalculator
                .recalculate(
                        payload.originalReceipt(),
                        pospoint.copy(refundedEntries, payments)
                )
    }
}
