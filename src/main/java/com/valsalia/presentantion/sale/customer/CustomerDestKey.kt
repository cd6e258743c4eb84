/*
 * Navigation keys for the customer flow: a fixed receipt-detail destination and a per-receipt
 * email destination that is also a FlowCallback.
 */
package com.valsalia.presentantion.sale.customer

import com.valsalia.presentantion.flow2.FlowCallback

sealed class CustomerDestKey {
    object ReceiptDetail : CustomerDestKey()
    data class SendToEmail(val receiptId: Long) : CustomerDestKey(),FlowCallback
}
