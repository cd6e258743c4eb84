/*
 * The three PosLink setup steps, as singleton states of a sealed hierarchy.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink

sealed class SetupStep {
    data object Init : SetupStep()
    data object StoreSelection : SetupStep()
    data object TerminalSelection : SetupStep()
}
