/*
 * Buffers written byte chunks in a growable ring of slots so each registered reader consumes the
 * same stream at its own pace through its own token index. write fills the tail slot, compact
 * frees slots every reader has passed, and awaitBuffer blocks on notEmpty until a write, close,
 * error or token removal signals it. One read-write lock guards slots, head, tail and the reader
 * list.
 */
package app.scanner

import buffer.Buffer2
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock
import kotlin.concurrent.write

class ByteStreamBuffer @JvmOverloads constructor(
    private val replayFromStart: Boolean = false,
    private val capacity: Int = 10
) : ReadPipe {
    private var slots = arrayOfNulls<Buffer2>(capacity)
    private val lock = ReentrantReadWriteLock()
    private val notEmpty = lock.writeLock().newCondition()
    private var head = 0
    private var tail = 0
    @Volatile
    private var closed = false
    @Volatile
    private var failure: Throwable? = null
    private val readers = mutableListOf<IndexedPipeToken>()


    override fun write(bytes: ByteArray, off: Int, len: Int) {
        if (len == 0)
            return

        // Copies the range so later changes to the caller's array don't alter the stored chunk.
        val chunk = Buffer2.wrap(bytes.copyOfRange(off, off + len))
        lock.writeLock().withLock {
            // With no registered reader the chunk is dropped, not kept for later readers.
            if (readers.isEmpty()) {
                return
            }

            slots[tail] = chunk
            compact()

            // Grows by half once one free slot is left. Example: capacity 10, head 0, chunk at
            // tail 9 gives size() 1, so slots grow to 15 and tail moves to 10 instead of wrapping
            // to 0.
            if (size() == 1) {
                resize(slots.size + (slots.size / 2))
            }

            tail = ((tail + 1) % slots.size)
            notEmpty.signalAll()
        }
    }

    override fun registerToken(): BufferReader = lock.write {
        // A replaying reader starts at the oldest kept chunk; otherwise it sees only chunks
        // written after it registers.
        val index = if (replayFromStart) head else tail
        IndexedPipeToken(index).also { readers.add(it) }
    }

    override fun removeToken(reader: BufferReader): Boolean = lock.write {
        if (readers.remove(reader)) {
            compact()
            notEmpty.signalAll()
            return@write true
        }
        false
    }

    override fun error(throwable: Throwable) {
        lock.write {
            failure = throwable
            notEmpty.signalAll()
        }
    }

    override fun close() = lock.write {
        closed = true
        notEmpty.signalAll()
    }


    override fun awaitBuffer(reader: BufferReader): Buffer2? {
        while (true) {
            // A reported error wins over chunks still waiting to be read.
            if (failure != null) {
                throw IOException("Can't reader data", failure)
            }
            var index: Int
            lock.read {
                // A reader whose token was removed gets null, which also ends a wait after
                // removeToken.
                val token = readers.firstOrNull { token -> token === reader }
                    ?: return null
                val buffer = slots[token.index]
                if (buffer != null) {
                    token.index = nextIndex(token.index)
                    return buffer
                }
                // Once closed and every kept chunk has been read, this returns null.
                if (closed) {
                    return null
                }
                index = tail
            }

            // The read lock can't be upgraded, so tail is rechecked under the write lock; waiting
            // only if it is unchanged keeps a write made in between from being missed.
            lock.writeLock().withLock {
                if (index == tail)
                    notEmpty.await()
            }
        }

    }

    // Number of free slots left between tail and head.
    private fun size(): Int {
        if (tail >= head)
            return slots.size - tail + head

        return head - tail
    }

    private fun nextIndex(index: Int): Int {
        // When the ring isn't wrapped, the index stops at tail so a reader never moves past the
        // write position.
        if (head <= tail)
            return minOf(index + 1, tail)

        return (index + 1) % slots.size
    }

    // Drops the chunks that every reader has already consumed.
    private fun compact() {
        if (readers.isEmpty()) {
            slots = arrayOfNulls(capacity)
            head = 0
            tail = 0
            return
        }
        // Picks the reader furthest behind, by distance from head. Example: 10 slots, head 2,
        // readers at 5 and 8 give distances 3 and 6, so slots 2 to 4 are cleared and head becomes
        // 5.
        val token = readers.minByOrNull { (it.index - head + slots.size) % slots.size }
        if (token != null) {
            if (head <= token.index)
                slots.fill(null, head, token.index)
            else {
                slots.fill(null, head, slots.size)
                slots.fill(null, 0, token.index)
            }
            head = token.index
        }
    }

    private fun resize(newSize: Int) {
        val newSlots = arrayOfNulls<Buffer2>(newSize)

        if (head <= tail) {
            System.arraycopy(slots, head, newSlots, 0, tail - head + 1)
            tail -= head
        } else {
            System.arraycopy(slots, head, newSlots, 0, slots.size - head)
            System.arraycopy(slots, 0, newSlots, slots.size - head, head)
            tail = (tail + slots.size) - head
        }
        readers.forEach { it.index -= head }
        head = 0
        slots = newSlots
    }

}
