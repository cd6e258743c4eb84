/*
 * Names the scope of an operation, either payment or refund.
 */
package com.torlatro.sdk.commons.network

enum class Scope {
    Payment,
    Refund;

    /**
     * Returns the constant's own name.
     */
    override fun toString(): String = when (this) {
        Payment -> "Payment"
        Refund -> "Refund"
    }
}
