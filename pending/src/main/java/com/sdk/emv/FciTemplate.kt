package com.sdk.emv

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.data.Clearable

/**
 * Wrapper class for file control information (FCI) template data.
 */
data class FciTemplate<ProprietaryTemplateData : Clearable>(
    /**
     * The DF name.
     */
    val dfName: Tlv,

    /**
     * The [ProprietaryTemplateData] object that has the template data.
     */
    val fciProprietaryTemplate: ProprietaryTemplateData?
)
