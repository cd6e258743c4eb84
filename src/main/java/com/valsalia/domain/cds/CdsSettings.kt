/*
 * Holds the business, outlet and cash register names plus the money format and theme for a CDS,
 * and toString prints every field.
 */
package com.valsalia.domain.cds

data class CdsSettings(
    val businessName: String,
    val outletName: String,
    val cashRegisterName: String,
    val moneyFormat: CDSMoneyFormat,
    val theme: CDSTheme,
) {
    override fun toString(): String =
        "CDSSettings(businessName=$businessName, outletName=$outletName, cashRegisterName=$cashRegisterName, " +
            "moneyFormat=$moneyFormat, theme=$theme)"
}
