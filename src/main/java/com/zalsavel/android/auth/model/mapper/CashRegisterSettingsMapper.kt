/*
 * Converts cash-register settings between DTO and entity, copying tss and status and sending a
 * present fiskalyItaly block through the nested mapper. An absent block stays null in both
 * directions.
 */
package com.zalsavel.android.auth.model.mapper

import com.zalsavel.android.auth.dto.CashRegisterSettingsDto
import com.torlatro.android.entities.CashRegisterSettings
import com.torlatro.android.entities.TssOptInOut

internal class CashRegisterSettingsMapper(
    private val cashRegisterFiskalyItalyMapper: CashRegisterFiskalyItalyMapper = CashRegisterFiskalyItalyMapper()
) : Mapper<CashRegisterSettingsDto, CashRegisterSettings> {

    override fun inverseMap(from: CashRegisterSettings) =
        CashRegisterSettingsDto(
            tss = from.tss,
            fiskalyItaly = from.fiskalyItaly?.let {
                cashRegisterFiskalyItalyMapper.inverseMap(it)
            },
            status = from.status
        )

    /**
     * A null tss in the DTO becomes NO_TSS_OPT_IN_OUT_DECISION, so the entity always holds a
     * value. inverseMap writes that enum value back as is rather than restoring null.
     */
    override fun map(from: CashRegisterSettingsDto) =
        CashRegisterSettings(
            tss = from.tss ?: TssOptInOut.NO_TSS_OPT_IN_OUT_DECISION,
            fiskalyItaly = from.fiskalyItaly?.let {
                cashRegisterFiskalyItalyMapper.map(it)
            },
            status = from.status
        )
}
