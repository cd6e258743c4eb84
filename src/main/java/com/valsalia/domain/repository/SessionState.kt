package com.valsalia.domain.repository

import com.valsalia.domain.Customer

/**
 * The customer the editor was opened for, and the unsaved draft of it once one has been stored.
 */
data class SessionState(
    val customer: Customer,
    val customerUnderEditing: Customer? = null,
) {
    companion object {
        fun of(customer: Customer) = SessionState(customer)
    }
}
