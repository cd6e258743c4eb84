/*
 * Hands out sequence numbers that climb until the limit and then wrap back to the reset value.
 */
package calnora

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.SequenceCounterImpl

class SequenceGenerator(private val resetValue: Int = RESET_VALUE, private val limit: Int = LIMIT, private val counter: AtomicIntCounter = SequenceCounterImpl(resetValue)) {

    fun nextSequence(): Short {
        while (true) {
            // Each caller takes a fresh increment, so values below the limit are returned without
            // further checks.
            val current = counter.incrementAndGet()
            if (current < limit) {
                return current.toShort()
            }
            // The reset happens only if no other thread moved the counter in the meantime;
            // otherwise the loop tries again. With the defaults, 127 is returned as is, and
            // reaching 128 resets to 1 and returns 1.
            if (counter.compareAndSet(current, resetValue)) {
                return resetValue.toShort()
            }
        }
    }

    companion object {
        private const val RESET_VALUE = 1
        private const val LIMIT = 128
    }
}
