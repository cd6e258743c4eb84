/*
 * Maps the in-store settings' enabled, checkout-enabled and activated flags between DTO and
 * entity. map treats each null as false, so a DTO with all three null yields all false, and
 * inverseMap copies the entity values back unchanged.
 */
package com.zalsavel.android.auth.model.mapper

import com.zalsavel.android.auth.dto.KlarnaInStoreSettingsDto
import com.torlatro.android.entities.KlarnaInStoreSettings

internal class KlarnaInStoreSettingsMapper : Mapper<KlarnaInStoreSettingsDto, KlarnaInStoreSettings> {

    override fun inverseMap(from: KlarnaInStoreSettings) =
        KlarnaInStoreSettingsDto(
            isEnabled = from.isEnabled,
            isCheckoutEnabled = from.isCheckoutEnabled,
            isActivated = from.isActivated
        )

    override fun map(from: KlarnaInStoreSettingsDto) =
        KlarnaInStoreSettings(
            isEnabled = from.isEnabled ?: false,
            isCheckoutEnabled = from.isCheckoutEnabled ?: false,
            isActivated = from.isActivated ?: false
        )
}
