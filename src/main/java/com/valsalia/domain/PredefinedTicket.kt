/*
 * Immutable value holding a predefined ticket's id, name and ordering.
 */
package com.valsalia.domain

data class PredefinedTicket(val id: Long, val name: String, val ordering: Int)
