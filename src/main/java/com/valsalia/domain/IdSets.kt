package com.valsalia.domain

/** Adds [id] to this set of selected ids and returns the set. */
fun MutableSet<Long>.ensureIdInSet(id: Long): Set<Long> = apply { add(id) }

/** Removes [id] from this set of selected ids and returns the set. */
fun MutableSet<Long>.noLongerHasId(id: Long): Set<Long> = apply { remove(id) }

private val lastGeneratedId = java.util.concurrent.atomic.AtomicLong()

/**
 * A new id for a receipt line kept on an open ticket (its sync id): the current time in milliseconds, moved past the
 * last one given, so that lines recorded in the same millisecond never share one.
 */
fun generateId(): Long = lastGeneratedId.updateAndGet { last -> maxOf(System.currentTimeMillis(), last + 1) }
