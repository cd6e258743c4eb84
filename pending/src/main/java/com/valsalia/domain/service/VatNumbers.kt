/*
 * Returns the Spanish VAT number text when the fiscal integration is Spain-integrated, else the
 * default one.
 */
package com.valsalia.domain.service

import com.valsalia.domain.OwnerProfile

fun LocalizedStrings.vatNumberFor(fiscalIntegration: OwnerProfile.FiscalIntegration): String {
    return if (fiscalIntegration.isSpainIntegrated()) spainVatNumber() else vatNumber
}
