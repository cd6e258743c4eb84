/*
 * Wraps one TssVersion, and CashRegisterTss(version) returns the internal implementation through
 * the companion.
 */
package com.torlatro.android.entities

interface CashRegisterTss {
    val version: TssVersion

    companion object : (TssVersion) -> CashRegisterTss {
        override fun invoke(version: TssVersion): CashRegisterTss = CashRegisterTssImpl(version)
    }
}
