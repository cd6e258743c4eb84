/*
 * Immutable receipt snapshot that groups header fields, CDSReceiptItem lines, optional CDSPayment
 * entries and a CDSPaymentState. Equality compares every field, including list contents, and
 * callers must handle null for the five nullable fields.
 */
package com.valsalia.domain.cds

data class CDSReceipt(
    val syncId: Long,
    val merchName: String,
    val lang: String,
    val merchId: Long,
    val earnBonus: Long,
    val openReceiptComment: String,
    val isFiscal: Boolean,
    val timestampCreated: Long,
    val timestampCreatedOffset: Long,
    val outletId: Long,
    val diningOption: CDSDiningOption?,
    val di: Long,
    val openReceiptName: String?,
    val cashRegisterId: Long,
    val clientId: Long,
    val amountBonus: Long,
    val amountTotal: Long,
    val amountTips: Long,
    val printedNo: Long,
    val deletedReceiptItemsIds: List<*>,
    val receiptItems: List<CDSReceiptItem>,
    val totalTaxes: List<*>,
    val totalDiscounts: List<*>,
    val currentPaymentId: Long?,
    val paymentState: CDSPaymentState,
    val payments: List<CDSPayment>?,
    val email: String?,
) {
    /**
     * Declared empty; it gives CDSReceipt.Companion as a receiver for extension functions.
     */
    companion object
}
