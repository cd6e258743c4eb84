/*
 * Maps key-in settings between DTO and entity. The three boolean flags default to false when they
 * are null in the DTO, while eopStatus is copied as is in both directions with no default.
 */
package com.zalsavel.android.auth.model.mapper

import com.zalsavel.android.auth.dto.KeyInSettingsDto
import com.torlatro.android.entities.KeyInSettings

internal class KeyInSettingsMapper : Mapper<KeyInSettingsDto, KeyInSettings> {

    override fun inverseMap(from: KeyInSettings) =
        KeyInSettingsDto(
            isEnabled = from.isEnabled, isCheckoutEnabled = from.isCheckoutEnabled,
            isActivated = from.isActivated, eopStatus = from.eopStatus
        )

    override fun map(from: KeyInSettingsDto) =
        KeyInSettings(
            isEnabled = from.isEnabled ?: false,
            isCheckoutEnabled = from.isCheckoutEnabled ?: false,
            isActivated = from.isActivated ?: false,
            eopStatus = from.eopStatus
        )
}
