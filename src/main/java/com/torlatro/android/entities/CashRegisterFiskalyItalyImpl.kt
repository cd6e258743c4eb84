/*
 * Internal data class giving CashRegisterFiskalyItaly value equality, copy and toString.
 */
package com.torlatro.android.entities

internal data class CashRegisterFiskalyItalyImpl(
    override val credentialIssuedDate: String,
    override val threshold: CashRegisterFiskalyItalyThreshold
) : CashRegisterFiskalyItaly
