/*
 * Maps the gift card enabled and checkout-enabled flags between DTO and entity. map turns each
 * missing flag into false on its own, so a DTO with only isEnabled = true yields isCheckoutEnabled
 * = false.
 */
package com.zalsavel.android.auth.model.mapper

import com.zalsavel.android.auth.dto.GiftCardSettingsDto
import com.torlatro.android.entities.GiftCardSettings

internal class GiftCardSettingsMapper : Mapper<GiftCardSettingsDto, GiftCardSettings> {

    override fun inverseMap(from: GiftCardSettings) =
        GiftCardSettingsDto(
            isEnabled = from.isEnabled,
            isCheckoutEnabled = from.isCheckoutEnabled
        )

    override fun map(from: GiftCardSettingsDto) =
        GiftCardSettings(
            isEnabled = from.isEnabled ?: false,
            isCheckoutEnabled = from.isCheckoutEnabled ?: false
        )
}
