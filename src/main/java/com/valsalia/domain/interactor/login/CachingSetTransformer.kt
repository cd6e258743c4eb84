/*
 * Once one upstream success has been stored, later calls to apply return that set and skip
 * upstream; errors are never stored.
 */
package com.valsalia.domain.interactor.login

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import java.util.concurrent.atomic.AtomicReference

internal class CachingSetTransformer : SingleTransformer<Set<*>, Set<*>> {
    private val cachedSet = AtomicReference<Set<*>?>()

    override fun apply(upstream: Single<Set<*>>): SingleSource<Set<*>> {
        // The cache is read when apply runs, not at subscription, so Singles composed before the
        // first success still reach upstream.
        val fetched = cachedSet.get()
        if (fetched != null) {
            return Single.just(fetched)
        }
        return upstream.doOnSuccess {
            cachedSet.set(it)
        }
    }
}
