/*
 * Wraps a p_2 in DistinctUntilChangedObservable with diff, returned through
 * AssemblyHooks.onAssembly.
 */
package com.valsalia.domain

import io.reactivex.p_2
import plugins.AssemblyHooks

fun <T, K> p_2<T>.distinctUntilChangedBy(
    diff: (T, T) -> K,
): p_2<T> {
    return AssemblyHooks.onAssembly(DistinctUntilChangedObservable(this, diff))
}
