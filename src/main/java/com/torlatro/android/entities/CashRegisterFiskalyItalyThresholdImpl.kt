/*
 * Internal data class giving CashRegisterFiskalyItalyThreshold value equality, copy and toString.
 */
package com.torlatro.android.entities

internal data class CashRegisterFiskalyItalyThresholdImpl(
    override val errorInDays: Int,
    override val warnInDays: Int
) : CashRegisterFiskalyItalyThreshold
