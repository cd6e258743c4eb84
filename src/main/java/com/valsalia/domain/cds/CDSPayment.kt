/*
 * Immutable payment record; as a data class, equals and hashCode compare all ten fields.
 */
package com.valsalia.domain.cds

data class CDSPayment(
    val id: Long,
    val paymentTotal: Long,
    val paymentType: String,
    val paymentTypeId: Long,
    val paymentTypeName: String,
    val paymentTypeMethod: String,
    val paymentAmountTips: Long,
    val created: Long,
    val paymentAmount: Long,
    val amountChange: Long,
)
