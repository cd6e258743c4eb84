/*
 * Declares a stored closed-shift report and converts it to and from the domain ShiftReport. Most
 * fields are renamed on the way: amountTotalTendered holds totalCardLifelike, and amountTaxesAdded
 * holds additionalSums. Because of this, both directions must change together whenever a field is
 * added. The payment and tax lists are stored whole, as ArrayLists of domain LineItem and
 * ItemOption objects.
 */
package com.valsalia.data.entity

import com.valsalia.domain.ShiftReport.LineItem
import com.valsalia.domain.ShiftReport.ItemOption
import io.requery.Persistable

interface ShiftHistoryEventRequery : Persistable {
    var deviceShiftId: Long
    var shiftNumber: Long
    var cashOnStart: Long
    var started: Long
    var merchantNameOpened: String?
    var cashOnEnd: Long
    var closed: Long
    var merchantNameClosed: String?

    var amountGrossSales: Long
    var amountDiscountsAll: Long
    var amountRefundsAll: Long
    var amountSurcharge: Long
    var amountTips: Long
    var amountTaxesAdded: Long
    var amountTaxesAll: Long
    var amountTotalTendered: Long
    var amountPayIn: Long
    var amountPayOut: Long

    var payments: ArrayList<LineItem>
    var taxes: ArrayList<ItemOption>

    var isSynced: Boolean
}

/**
 * Stores a closed shift's report under its device shift id. isSynced is the row's own state and is
 * left as it is.
 */
fun ShiftHistoryEventRequery.fillFromDomain(report: com.valsalia.domain.ShiftReport) {
    deviceShiftId = report.shiftId
    shiftNumber = report.shiftNumber
    cashOnStart = report.openSum
    started = report.openDate
    merchantNameOpened = report.nameAuthor
    cashOnEnd = report.closeSum
    closed = report.closeDate
    merchantNameClosed = report.nameAuthorClose
    amountGrossSales = report.grossSales
    amountDiscountsAll = report.discount
    amountRefundsAll = report.refund
    amountSurcharge = report.amountSurcharge
    amountTips = report.tips
    amountTaxesAdded = report.additionalSums
    amountTaxesAll = report.tax
    amountTotalTendered = report.totalCardLifelike
    amountPayIn = report.amountPayIn
    amountPayOut = report.amountPayOut
    // Copying into new ArrayLists keeps the row from sharing the report's lists.
    payments = ArrayList(report.itemInfo)
    taxes = ArrayList(report.taxList)
}

/**
 * The stored payments and taxes lists are handed to the report as they are, without copying, and
 * isSynced is not read.
 */
fun ShiftHistoryEventRequery.toDomain() = com.valsalia.domain.ShiftReport(
    shiftId = deviceShiftId,
    totalCardLifelike = amountTotalTendered,
    grossSales = amountGrossSales,
    refund = amountRefundsAll,
    discount = amountDiscountsAll,
    tax = amountTaxesAll,
    additionalSums = amountTaxesAdded,
    tips = amountTips,
    amountSurcharge = amountSurcharge,
    amountPayIn = amountPayIn,
    amountPayOut = amountPayOut,
    nameAuthor = merchantNameOpened,
    nameAuthorClose = merchantNameClosed,
    openDate = started,
    closeDate = closed,
    openSum = cashOnStart,
    closeSum = cashOnEnd,
    itemInfo = payments,
    taxList = taxes,
    shiftNumber = shiftNumber,
)
