/*
 * Restores a credentials record to its defaults and defines default outlet and cash register
 * objects. resetDefault takes the outlet and register defaults as JSON because the record stores
 * them as strings.
 */
package com.valsalia.data.entity

import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.ReceiptQrCode

fun OwnerCredentialsRequery.resetDefault(outletDefaultJson: String, cashRegisterDefaultJson: String) {
    orderNumber = 0
    orderNumberRequested = false
    currentOutletJson = outletDefaultJson
    currentCashRegisterJson = cashRegisterDefaultJson
    deviceId = ""
    ownerId = 0
    cookie = ""
    ticketKey = null
    shiftAutoPrintChecked = true
    needToProcessEmail = true
    isCustomTabBannerEnabled = true
    // Transaction numbering restarts at 1, not 0.
    vantivTransactionNo = 1
    shiftNumber = null
    serverTimestamp = 0
}

val CASH_REGISTER_DEFAULT = CashRegister(0, "", 0, 0, null, 0, false)

val OUTLET_DEFAULT = Outlet(
    0, "", "", "", "",
    "", "eng", listOf(),
    null,
    null,
    "",
    ReceiptQrCode()
)
