/*
 * Requery entity for a stored receipt, covering both open and BelroRio receipts. Child rows hang
 * off it through the sets and lists at the end.
 */
package com.valsalia.data.entity

import java.util.UUID
import io.requery.Persistable

interface ReceiptHistoryRequery : Persistable {
    val localUUID: UUID
    var serverId: Long
    /**
     * The *AmountSums strings hold flat id/amount long pairs encoded by ArrayConverter.
     */
    var totalTaxBaseAmountSums: String
    var totalTaxAmountSums: String
    var totalDiscountAmountSums: String
    var totalTaxableAmountSums: String
    var printedNo: Int
    var printedNoNewFormat: Boolean
    var name: String
    var tsHistoried: Long
    var diningOption: StoredDiningOptionRequery?
    var totalTaxAmountsSum: Long
    var totalDiscountAmountsSum: Long
    var cashRegisterNo: Int?
    var merchantId: Long
    /**
     * The mapper always writes false here.
     */
    var merchantIsOwner: Boolean
    var totalOptionAmountsSum: Long
    var totalOptionAmountSums: String
    var merchantPublicId: String
    var di: Long
    var lang: String
    var hideMerchantName: Boolean
    var cashRegisterName: String
    var merchantName: String
    var comment: String
    /**
     * Encoded local UUIDs of refunded open receipts; only BelroRio rows fill it.
     */
    var refundedReceiptsLocalUUIDs: String
    /**
     * When both this and parentBelroRioLocalUUID are non-null, the row is read back as an
     * OpenReceipt.
     */
    var parentBelroRioServerId: Long?
    var parentBelroRioLocalUUID: UUID?
    var parentBelroRioCashRegisterNo: Int
    var parentBelroRioPrintedNo: Int
    var parentBelroRioPrintedNoNewFormat: Boolean
    var parentReceiptDate: Long?
    var customerBonusBalance: Long?
    var totalBonusRedeemed: Long
    var totalBonusEarned: Long
    var customerEmail: String
    var customerId: Long?
    var finalAmountWithoutAddedTaxes: Long
    var finalAmountWithoutAddedTaxesAndBonus: Long
    var finalAmountWithoutAddedTaxesBonusAndDiscounts: Long
    var finalAmountWithoutAddedTaxesBonusDiscountsAndOptions: Long
    var finalAmount: Long
    var shiftId: Long?
    var orderNumber: String
    var openReceiptSyncId: Long?
    var openReceiptRef: String
    var sent: Boolean

    /**
     * These are exposed as read-only types here. The entity mapper clears and refills the
     * underlying collections.
     */
    val setTaxes: Set<TaxHistoryRequery>

    val setDiscounts: Set<DiscountHistoryRequery>

    val setOptions: Set<ModifierOptionHistoryRequery>

    val listPaymentTypeHistories: List<PaymentTypeHistoryRequery>

    val listHistoryPayments: List<PaymentHistoryRequery>

    val listHistoryReceiptItems: List<ReceiptItemHistoryRequery>
}
