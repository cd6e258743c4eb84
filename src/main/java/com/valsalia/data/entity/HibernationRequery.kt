/*
 * Persisted record holding a states string under a numeric id.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface HibernationRequery : Persistable {
  val id: Long
  var states: String
}
