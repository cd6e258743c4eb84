package com.valsalia.data.entity

import com.valsalia.domain.PaymentType
import com.valsalia.domain.Shift
import com.valsalia.domain.Tax

/*
 * The open shift is stored as one CurrentShiftRequery row (id 1) plus its per-discount, per-payment-type
 * and per-tax totals in three child tables; payment methods by server name, tax types by name.
 */

internal fun CurrentShiftRequeryEntity.fillFromDomain(shift: Shift) {
    deviceShiftId = shift.deviceShiftId
    openedMerchantId = shift.openedMerchantId
    openedMerchantName = shift.openedMerchantName
    beginning = shift.beginning
    cashAmountAtTheBeginning = shift.cashAmountAtTheBeginning
    paymentInCash = shift.paymentInCash
    refundInCash = shift.refundInCash
    netSales = shift.netSales
    refunds = shift.refunds
    grossSales = shift.grossSales
    tips = shift.tips
    taxes = shift.taxes
    taxableAmount = shift.taxableAmount
    taxBaseAmount = shift.taxBaseAmount
    discounts = shift.discounts
    tendered = shift.tendered
    paidIn = shift.paidIn
    paidOut = shift.paidOut
    shiftNumber = shift.shiftNumber
    legacyShiftMode = shift.legacyShiftMode
}

internal fun CurrentShiftRequery.toDomain(
    discounts: List<Shift.DiscountShiftItem>,
    payments: List<Shift.PaymentShiftItem>,
    taxes: List<Shift.ShiftTax>
): Shift = Shift(
    deviceShiftId = deviceShiftId,
    openedMerchantId = openedMerchantId,
    openedMerchantName = openedMerchantName,
    beginning = beginning,
    cashAmountAtTheBeginning = cashAmountAtTheBeginning,
    paymentInCash = paymentInCash,
    refundInCash = refundInCash,
    netSales = netSales,
    refunds = refunds,
    grossSales = grossSales,
    tips = tips,
    taxes = this.taxes,
    taxableAmount = taxableAmount,
    taxBaseAmount = taxBaseAmount,
    discounts = this.discounts,
    tendered = tendered,
    paidIn = paidIn,
    paidOut = paidOut,
    paymentItems = payments.associateBy { it.paymentTypeId },
    taxItems = taxes.associateBy { it.taxId },
    discountItems = discounts.associateBy { it.discountId },
    shiftNumber = shiftNumber,
    legacyShiftMode = legacyShiftMode
)

internal fun CurrentShiftDiscountRequeryEntity.fillFromDomain(item: Shift.DiscountShiftItem) {
    setDiscountId(item.discountId)
    name = item.name
    amount = item.amount
    value = item.value
}

internal fun CurrentShiftDiscountRequery.toDomain() = Shift.DiscountShiftItem(discountId, name, amount, value)

internal fun CurrentShiftPaymentRequeryEntity.fillFromDomain(item: Shift.PaymentShiftItem) {
    paymentTypeId = item.paymentTypeId
    name = item.name
    method = item.method.name.serverName
    paymentAmount = item.paymentAmount
    refundAmount = item.refundAmount
    roundingAmount = item.roundingAmount
    tips = item.tips
}

internal fun CurrentShiftPaymentRequery.toDomain() = Shift.PaymentShiftItem(
    paymentTypeId, name, PaymentType.Method.fromServerName(method), paymentAmount, refundAmount, roundingAmount, tips
)

internal fun CurrentShiftTaxRequeryEntity.fillFromDomain(item: Shift.ShiftTax) {
    setTaxId(item.taxId)
    name = item.name
    amount = item.amount
    value = item.value
    taxableAmount = item.taxableAmount
    taxBaseAmount = item.taxBaseAmount
    type = item.type.name
}

internal fun CurrentShiftTaxRequery.toDomain() =
    Shift.ShiftTax(taxId, name, amount, value, taxableAmount, taxBaseAmount, Tax.Type.valueOf(type))
