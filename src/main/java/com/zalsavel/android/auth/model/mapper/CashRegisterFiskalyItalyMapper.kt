/*
 * Converts between the cash-register DTO and entity pair below, copying credentialIssuedDate
 * unchanged and passing threshold through the injected threshold mapper in the same direction, so
 * both halves of a round trip stay symmetric.
 */
package com.zalsavel.android.auth.model.mapper

import com.zalsavel.android.auth.dto.CashRegisterFiskalyItalyDto
import com.torlatro.android.entities.CashRegisterFiskalyItaly

/**
 * The threshold mapper defaults to a new instance, so callers can omit it or pass a substitute,
 * for example in tests.
 */
internal class CashRegisterFiskalyItalyMapper(
    private val cashRegisterFiskalyItalyThresholdMapper: CashRegisterFiskalyItalyThresholdMapper = CashRegisterFiskalyItalyThresholdMapper()
) : Mapper<CashRegisterFiskalyItalyDto, CashRegisterFiskalyItaly> {

    override fun inverseMap(from: CashRegisterFiskalyItaly) =
        CashRegisterFiskalyItalyDto(
            credentialIssuedDate = from.credentialIssuedDate,
            threshold = cashRegisterFiskalyItalyThresholdMapper.inverseMap(from.threshold)
        )

    override fun map(from: CashRegisterFiskalyItalyDto) =
        CashRegisterFiskalyItaly(
            credentialIssuedDate = from.credentialIssuedDate,
            threshold = cashRegisterFiskalyItalyThresholdMapper.map(from.threshold)
        )
}
