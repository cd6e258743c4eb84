/*
 * Holds optional application, TLV and issuer data parts, and toString hands the object to
 * ObjectFormatter.
 */
package com.sdk.emv

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.data.Clearable
import com.sdk.util.ObjectFormatter

data class ProprietaryTemplateDataSelect(
    var cardApplication: CardApplication?,
    var firstTlv: Tlv?,
    var secondTlv: Tlv?,
    var thirdTlv: Tlv?,
    var tailTlv: Tlv?,
    var fciIssuerData: FciIssuerDataSelect?
) : Clearable {

    /**
     * Builds an instance with all six fields null.
     */
    private constructor() : this(null, null, null, null, null, null)

    /**
     * Each non-null part is cleared in turn, but the fields keep their references rather than
     * being set to null.
     */
    override fun clear() {
        cardApplication?.clear()
        firstTlv?.clear()
        secondTlv?.clear()
        thirdTlv?.clear()
        tailTlv?.clear()
        fciIssuerData?.clear()
    }

    override fun toString(): String = ObjectFormatter.format(this)
}
