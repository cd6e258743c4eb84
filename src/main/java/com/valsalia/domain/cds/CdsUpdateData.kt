/*
 * Bundles the CustomerDisplay entry, CDSReceipt, settings and tips state into one value whose
 * toString nests each part's own toString.
 */
package com.valsalia.domain.cds

data class CdsUpdateData(
    val cdsEntry: CustomerDisplay,
    val receipt: CDSReceipt,
    val settings: CdsSettings,
    val tipsState: CdsTipsState,
) {
    override fun toString(): String =
        "CDSUpdateData(cdsEntry=$cdsEntry, receipt=$receipt, settings=$settings, tipsState=$tipsState)"
}
