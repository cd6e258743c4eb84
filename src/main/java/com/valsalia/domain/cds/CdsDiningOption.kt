/*
 * Describes a dining option by id, sort order, name and type.
 */
package com.valsalia.domain.cds

data class CDSDiningOption(val id: Long, val order: Int, val name: String, val type: String)
