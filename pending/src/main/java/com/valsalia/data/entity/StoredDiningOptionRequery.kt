package com.valsalia.data.entity

import wp.PersistableEntity

/**
 * Adds localId to the dining-option fields shared through BaseDiningOptionRequery.
 */
interface StoredDiningOptionRequery : BaseDiningOptionRequery, PersistableEntity {
    val localId: Long
}
