/*
 * Maps the customers enabled flag between DTO and entity. A null flag in the DTO becomes false,
 * and inverseMap copies the entity's value back unchanged.
 */
package com.zalsavel.android.auth.model.mapper

import com.zalsavel.android.auth.dto.CustomersSettingsDto
import com.torlatro.android.entities.CustomersSettings

internal class CustomerSettingsMapper : Mapper<CustomersSettingsDto, CustomersSettings> {

    override fun inverseMap(from: CustomersSettings) =
        CustomersSettingsDto(isEnabled = from.isEnabled)

    override fun map(from: CustomersSettingsDto) =
        CustomersSettings(isEnabled = from.isEnabled ?: false)
}
