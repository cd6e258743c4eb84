/*
 * Two-value enum used as the nullable status of CashRegisterSettings.
 */
package com.torlatro.android.entities

enum class CashRegisterStatus {
    OPT_IN,
    OPT_OUT,
}
