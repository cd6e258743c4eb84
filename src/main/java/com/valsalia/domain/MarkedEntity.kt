package com.valsalia.domain

/**
 * Pairs an entity with its display text and the (start, length) spans of that text a search
 * matched.
 */
data class MarkedEntity<out T>(
  val entity: T,
  val markedString: Pair<CharSequence, List<Pair<Int, Int>>>
)
