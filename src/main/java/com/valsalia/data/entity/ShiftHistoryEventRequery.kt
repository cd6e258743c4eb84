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

    /**
     * Holds domain report types directly, not child entities, so there are no back-references as
     * with product variations.
     */
    var payments: ArrayList<LineItem>
    var taxes: ArrayList<ItemOption>

    var isSynced: Boolean
}
