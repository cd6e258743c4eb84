package com.valsalia.domain

/** Adds [id] to this set of selected ids and returns the set. */
fun MutableSet<Long>.ensureIdInSet(id: Long): Set<Long> = apply { add(id) }

/** Removes [id] from this set of selected ids and returns the set. */
fun MutableSet<Long>.noLongerHasId(id: Long): Set<Long> = apply { remove(id) }
