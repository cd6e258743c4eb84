package com.valsalia.domain

import io.reactivex.Flowable

/**
 * Emits [combine] of the previous upstream item (null for the first) and the current one, e.g. to
 * send only what changed since the last item. Each subscriber keeps its own previous item.
 */
fun <T : Any> Flowable<T>.merge2(combine: (previous: T?, current: T) -> T): Flowable<T> =
    Flowable.defer {
        var previous: T? = null
        map { current -> combine(previous, current).also { previous = current } }
    }
