/*
 * Maps the invoice enabled and checkout-enabled flags between DTO and entity. map replaces each
 * null with false, so an absent flag reads as disabled, and inverseMap copies entity values back
 * unchanged.
 */
package com.zalsavel.android.auth.model.mapper

import com.zalsavel.android.auth.dto.InvoiceSettingsDto
import com.torlatro.android.entities.InvoiceSettings

internal class InvoiceSettingsMapper : Mapper<InvoiceSettingsDto, InvoiceSettings> {

    override fun inverseMap(from: InvoiceSettings) =
        InvoiceSettingsDto(
            isEnabled = from.isEnabled,
            isCheckoutEnabled = from.isCheckoutEnabled
        )

    override fun map(from: InvoiceSettingsDto) =
        InvoiceSettings(
            isEnabled = from.isEnabled ?: false,
            isCheckoutEnabled = from.isCheckoutEnabled ?: false
        )
}
