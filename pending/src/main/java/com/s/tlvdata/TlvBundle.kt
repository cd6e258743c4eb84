/*
 * Payload read by ApplicationLabelCheck and DedicatedFileCheck; every field defaults to null or
 * false, letting a bundle carry only some TLVs.
 */
package com.s.tlvdata

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.emv.ProprietaryTemplateDataSelect
import com.s.text.ToStringHelper

data class TlvBundle(
    val dedicatedFileName: Tlv? = null,
    val selectData: ProprietaryTemplateDataSelect? = null,
    val applicationLabel: Tlv? = null,
    val extra: Tlv? = null,
    val enabled: Boolean = false
) {
    override fun toString(): String = ToStringHelper.describe(this)
}
