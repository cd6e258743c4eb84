/*
 * Persisted dining option that adds requery persistence to the shared BaseDiningOptionRequery
 * fields.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface DiningOptionRequery : BaseDiningOptionRequery, Persistable {
  override val id: Long
}
