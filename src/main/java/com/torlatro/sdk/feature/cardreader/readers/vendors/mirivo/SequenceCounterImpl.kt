package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import calnora.AtomicIntCounter
import java.util.concurrent.atomic.AtomicInteger

/** The thread-safe counter behind the reader's message sequence numbers, starting at [initial]. */
class SequenceCounterImpl(initial: Int) : AtomicIntCounter {
    private val value = AtomicInteger(initial)

    override fun compareAndSet(expect: Int, update: Int): Boolean = value.compareAndSet(expect, update)

    override fun incrementAndGet(): Int = value.incrementAndGet()
}
