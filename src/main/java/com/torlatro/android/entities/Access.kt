package com.torlatro.android.entities

/**
 * Access levels of the account to features, as the account API sends them.
 */
internal interface Access {
    val eMoney: String?
    val apiMerchantDbaData: String?
    val apiOrganization: String?
    val invoice: String?
    val cashRegister: String?
    val library: String?
    val accountSettings: String?
    val extendedReportInsights: String?
}
