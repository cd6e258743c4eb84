/*
 * Declares the stored record of owner credentials and device state. The current outlet and cash
 * register are kept as JSON strings, and ticketKey and shiftNumber may be null.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface OwnerCredentialsRequery : Persistable {
    val id: Long

    var cookie: String
    var deviceId: String
    var ownerId: Long
    var shiftAutoPrintChecked: Boolean
    var ticketKey: String?
    var needToProcessEmail: Boolean
    var vantivTransactionNo: Int
    var orderNumberRequested: Boolean
    var orderNumber: Int
    var serverTimestamp: Long
    var currentOutletJson: String
    var currentCashRegisterJson: String
    var isCustomTabBannerEnabled: Boolean
    var shiftNumber: Long?
}
