/*
 * Holds a dining option's id, order value, name and kind: eat-in, takeout, delivery or other.
 */
package com.valsalia.domain

data class DiningOption(
    val id: Long,
    val order: Int,
    val name: String,
    val type: Type,
) {
    enum class Type {
        EAT_IN,
        TAKEOUT,
        DELIVERY,
        OTHER
    }
}
