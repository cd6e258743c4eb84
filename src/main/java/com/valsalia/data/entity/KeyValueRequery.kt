/*
 * Stores string pairs by key; fillFromDomain sets both the key and the value on an entity.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface KeyValueRequery : Persistable {
  val key: String
  var value: String
}

fun KeyValueRequeryEntity.fillFromDomain(key: String, value: String) {
  setKey(key)
  this.value = value
}
