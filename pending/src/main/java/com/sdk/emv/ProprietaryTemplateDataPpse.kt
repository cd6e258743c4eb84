/*
 * Holds optional issuer data. clear clears that data and then sets the field to null.
 */
package com.sdk.emv

import com.sdk.data.Clearable

data class ProprietaryTemplateDataPpse(
    var fciIssuerData: FciIssuerDataPpse?
) : Clearable {

    private constructor() : this(null)

    override fun clear() {
        fciIssuerData?.clear()
        fciIssuerData = null
    }
}
