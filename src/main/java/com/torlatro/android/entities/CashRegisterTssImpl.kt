/*
 * Internal data class giving CashRegisterTss value equality over its version.
 */
package com.torlatro.android.entities

internal data class CashRegisterTssImpl(override val version: TssVersion) : CashRegisterTss
