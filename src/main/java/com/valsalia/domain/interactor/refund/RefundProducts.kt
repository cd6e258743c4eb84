package com.valsalia.domain.interactor.refund

import app.receipt.ChildReceiptItem

/**
 * Products picked for a refund of an archived receipt.
 */
class RefundProducts {

    class Selection {

        /**
         * One sold line picked for the refund; refundReceiptItem is the part of it being returned,
         * null while nothing of the line is picked.
         */
        data class Product(val refundReceiptItem: ChildReceiptItem?)
    }
}
