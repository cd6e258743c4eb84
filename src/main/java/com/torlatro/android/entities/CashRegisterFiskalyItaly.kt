/*
 * Defines Italian fiskaly cash register data as an interface that is built through its companion
 * object.
 */
package com.torlatro.android.entities

interface CashRegisterFiskalyItaly {
    val credentialIssuedDate: String

    val threshold: CashRegisterFiskalyItalyThreshold

    /**
     * Calling CashRegisterFiskalyItaly(date, threshold) runs this companion's invoke, so callers
     * never name the internal implementation.
     */
    companion object : (String, CashRegisterFiskalyItalyThreshold) -> CashRegisterFiskalyItaly {
        override fun invoke(
            credentialIssuedDate: String,
            threshold: CashRegisterFiskalyItalyThreshold,
        ): CashRegisterFiskalyItaly = CashRegisterFiskalyItalyImpl(credentialIssuedDate, threshold)
    }
}
