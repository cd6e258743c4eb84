/*
 * Builds a refund receipt for a single refund from the refund context, using place data, feature
 * flags, an optional employee id and receipt numbering passed to the four-argument function a. It
 * creates the refund from the original sale receipt and fills in the requested item quantities. It
 * recalculates to get the refund total, then refunds every original payment against that total. A
 * second recalculation settles the receipt with the new payments.
 */
package com.valsalia.domain.interactor.receipt_archive

import a00.h_2
import ei.Optional
import pj.ReceiptNumbering
import sl.RefundReceipt
import vl.PosState

internal class RefundAssembler(
        private val context: PerformRefundCase.RefundContext,
        private val refundCase: PerformRefundCase
) : h_2<PosState.Place, PosState.Features, Optional<Long>, ReceiptNumbering, RefundReceipt> {

    override fun a(
        t1: PosState.Place,
        t2: PosState.Features,
        t3: Optional<Long>,
        t4: ReceiptNumbering
    ): RefundReceipt {
        // component1 unwraps the Optional, so an absent value becomes null and is passed on as
        // employeeRef.
        val customerId = t3.component1()
        // Original line items are keyed by itemId so refund quantities, which are keyed by item
        // id, can find their line; with duplicate ids the last item wins.
        val entries = context.receipt()
                .lineItems()
                .associateBy { it.itemId() }
        val pospoint = context.receipt()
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
        // A quantity whose id matches no original line item is dropped rather than raising an
        // error.
        val availableQuantity = context.refundQuantities()
                .mapNotNull { (uuid, count) -> entries[uuid]?.toRefundItem(count) }
        // This first pass exists only to produce the summary total that each payment refund below
        // is sized against.
        val newChange = refundCase.receiptCalculator
                .recalculate(
                        context.receipt(),
                        pospoint.copy(availableQuantity)
                )
        // Every original payment gets the same recalculated total and the context tip, with the
        // two zeros and true passed as fixed arguments.
        val pRefundPayment = context.receipt()
                .payments()
                .map { payment ->
                    payment
                            .toRefund(
                                    newChange.summary().total(),
                                    context.refundTip(),
                                    0L,
                                    0L,
                                    true
                            )
                }
        val refund = newChange.copy(
                payments = pRefundPayment
        )
        // A second recalculation is needed because the payments were replaced after the first
        // pass.
        return refundCase.receiptCalculator.recalculate(context.receipt(), refund)
    }
}
