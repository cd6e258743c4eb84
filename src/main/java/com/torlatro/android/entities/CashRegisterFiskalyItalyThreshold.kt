/*
 * Holds two integer day thresholds, built through the companion's invoke, which returns the
 * internal implementation.
 */
package com.torlatro.android.entities

interface CashRegisterFiskalyItalyThreshold {
    val errorInDays: Int

    val warnInDays: Int

    companion object : (Int, Int) -> CashRegisterFiskalyItalyThreshold {
        override fun invoke(
            errorInDays: Int,
            warnInDays: Int,
        ): CashRegisterFiskalyItalyThreshold = CashRegisterFiskalyItalyThresholdImpl(errorInDays, warnInDays)
    }
}
