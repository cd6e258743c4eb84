/*
 * Stored dining option: the shared dining-option columns plus a read-only local id.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface StoredDiningOptionRequery : BaseDiningOptionRequery, Persistable {
    val localId: Long
}
