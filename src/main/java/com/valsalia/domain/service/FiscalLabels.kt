package com.valsalia.domain.service

import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.SpainIdType

/**
 * The label printed before the outlet's fiscal number: the tax id under the Spanish integration,
 * the VAT number otherwise.
 */
object FiscalLabels {
    fun fiscalIdLabel(resources: PrinterResources, fiscalIntegration: OwnerProfile.FiscalIntegration): String =
        if (fiscalIntegration.isSpainIntegrated) resources.idTypeLabel(SpainIdType.TIN) else resources.getVatNumber()
}

fun PrinterResources.solveFiscalNumberName(fiscalIntegration: OwnerProfile.FiscalIntegration): String =
    FiscalLabels.fiscalIdLabel(this, fiscalIntegration)
