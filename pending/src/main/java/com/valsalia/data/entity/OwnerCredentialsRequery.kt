package com.valsalia.data.entity

import up.ProxyEntity

/**
 * resetDefault resets every field declared here except id.
 */
interface OwnerCredentialsRequery : ProxyEntity {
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
