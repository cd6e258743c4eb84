/*
 * Holds CDS tips data where every field defaults to false or null, so CdsTipsState() has custom
 * tips off and no base, preset or applied amount.
 */
package com.valsalia.domain.cds

data class CdsTipsState(
    val useCustomTips: Boolean = false,
    val tipsBaseAmount: Long? = null,
    val tipsPreset: List<Long>? = null,
    val appliedTipsAmount: Long? = null,
) {
    override fun toString(): String =
        "CDSTipsState(useCustomTips=$useCustomTips, tipsBaseAmount=$tipsBaseAmount, tipsPreset=$tipsPreset, " +
            "appliedTipsAmount=$appliedTipsAmount)"
}
