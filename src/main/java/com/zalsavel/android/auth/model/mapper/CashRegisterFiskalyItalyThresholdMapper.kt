/*
 * Copies errorInDays and warnInDays field for field between the threshold DTO and entity in both
 * directions. It applies no defaults, no validation and no ordering check between the two day
 * counts, so values pass through exactly as given.
 */
package com.zalsavel.android.auth.model.mapper

import com.zalsavel.android.auth.dto.CashRegisterFiskalyItalyThresholdDto
import com.torlatro.android.entities.CashRegisterFiskalyItalyThreshold

internal class CashRegisterFiskalyItalyThresholdMapper :
    Mapper<CashRegisterFiskalyItalyThresholdDto, CashRegisterFiskalyItalyThreshold> {

    override fun inverseMap(from: CashRegisterFiskalyItalyThreshold) =
        CashRegisterFiskalyItalyThresholdDto(
            errorInDays = from.errorInDays,
            warnInDays = from.warnInDays
        )

    override fun map(from: CashRegisterFiskalyItalyThresholdDto) =
        CashRegisterFiskalyItalyThreshold(
            errorInDays = from.errorInDays,
            warnInDays = from.warnInDays
        )
}
