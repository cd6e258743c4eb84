/*
 * A mutable single-value slot, read through value and replaced by setValue.
 */
package com.valsalia.presentantion.core.state.holder

class StateBox(private var state: Any? = null) {

    val value: Any?
        get() = state

    fun setValue(value: Any?) {
        state = value
    }
}
