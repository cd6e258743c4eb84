package com.sdk.emv

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.data.Clearable

/**
 * Wrapper class for application data.
 */
data class CardApplication(
    /**
     * The application label.
     */
    val applicationLabel: Tlv,

    /**
     * The application priority.
     */
    val applicationPriority: Tlv
) : Clearable {

    /**
     * Clears both wrapped TLVs in place; the references themselves are kept.
     */
    override fun clear() {
        applicationLabel.clear()
        applicationPriority.clear()
    }
}
