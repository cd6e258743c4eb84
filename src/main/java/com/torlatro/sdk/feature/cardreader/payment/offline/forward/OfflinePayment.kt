/*
 * An approved or declined offline payment, keyed by a local transaction id and labelled with a
 * fixed type string.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.forward

sealed interface OfflinePayment {

    val type: String
    val localTransactionId: String

    data class ApprovedPayment(override val localTransactionId: String): OfflinePayment {

        /**
         * Declared in the body, so equals, hashCode, toString and copy ignore it.
         */
        override val type: String = "Approved"
    }

    data class DeclinedPayment(override val localTransactionId: String): OfflinePayment {

        override val type: String = "Declined"
    }
}
