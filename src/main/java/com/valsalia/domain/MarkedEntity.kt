package com.valsalia.domain

/**
 * Pairs an entity with a key and the strings marked for it.
 */
data class MarkedEntity(
  val entity: Any?,
  val markedString: Pair<Any?, Collection<String>>
)
