/*
 * Internal data class behind CashRegisterSettings, where fiskalyItaly and status may be null.
 */
package com.torlatro.android.entities

internal data class CashRegisterSettingsImpl(
    override val tss: TssOptInOut,
    override val fiskalyItaly: CashRegisterFiskalyItaly?,
    override val status: CashRegisterStatus?
) : CashRegisterSettings
