package com.torlatro.android.entities

interface CashRegisterSettings {

    /**
     * tss settings.
     *
     * @see [TssOptInOut]
     */
    val tss: TssOptInOut

    /**
     * fiskalyItaly does not need to be presented.
     */
    val fiskalyItaly: CashRegisterFiskalyItaly?

    /** [status] is used to determine the status of the CashRegister **/
    val status: CashRegisterStatus?

    companion object : (TssOptInOut, CashRegisterFiskalyItaly?, CashRegisterStatus?) -> CashRegisterSettings {
        // Only tss is required; fiskalyItaly and status may be null. The returned instance
        // compares by its three properties.
        override fun invoke(
            tss: TssOptInOut,
            fiskalyItaly: CashRegisterFiskalyItaly?,
            status: CashRegisterStatus?,
        ): CashRegisterSettings = CashRegisterSettingsImpl(tss, fiskalyItaly, status)
    }
}
