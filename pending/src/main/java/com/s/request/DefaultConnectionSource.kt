/*
 * Creates requests through a RequestFactory, records each one, and cancels and forgets all of them
 * in cancelAll.
 */
package com.s.request

import com.s.async.DelayedRequestFactory

class DefaultConnectionSource(
    private val source: RequestFactory
) : ConnectionSource {
    companion object {
        fun create(factory: RequestFactory = DelayedRequestFactory()): ConnectionSource = DefaultConnectionSource(factory)
    }

    private val connections = mutableListOf<Request<*>>()

    override fun <R> newRequest(delayMillis: Long): Request<R> =
        synchronized(this) {
            @Suppress("UNCHECKED_CAST")
            source.create<R>(delayMillis).also { connections += it }
        }

    /**
     * Resets the factory outside the lock, then cancels each recorded request while holding it;
     * clearing here is the only place the list shrinks.
     */
    override fun cancelAll() {
        source.reset()
        synchronized(this) {
            connections.forEach { it.cancel() }
            connections.clear()
        }
    }
}
