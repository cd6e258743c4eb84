package com.torlatro.sdk.commons.state

import com.torlatro.sdk.commons.thread.EventsLoop
import events.EventObserver
import events.ReaderSettings
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * A value that changes by [update] and tells its observers of every change. The optional change
 * callback runs with the old and new value before observers hear of the new one; an update that
 * yields an equal value is dropped.
 */
interface MutableState<T> : ReaderSettings<T> {

    /** Returns true when the value changed (an equal result is dropped). */
    fun update(transform: (T) -> T): Boolean

    companion object {
        fun <T> create(initial: T, onChange: ((old: T, new: T) -> Unit)? = null): MutableState<T> =
            StateImpl(initial, onChange)

        fun <T> of(initial: T, onChange: ((old: T, new: T) -> Unit)? = null): MutableState<T> = create(initial, onChange)

        fun <T> withCallback(initial: T, onChange: (old: T, new: T) -> Unit): MutableState<T> = create(initial, onChange)

        operator fun <T> invoke(initial: T, onChange: ((old: T, new: T) -> Unit)? = null): MutableState<T> =
            create(initial, onChange)
    }
}

private class StateImpl<T>(initial: T, private val onChange: ((T, T) -> Unit)?) : MutableState<T> {

    private val lock = Any()

    /**
     * Each observer's loop and the values set for it that its loop has not run yet, oldest first: a task posted
     * delivers the oldest, so a loop hears the values in the order they were set, even when a later update (on its
     * own loop, or from the change callback) posts before an earlier one has.
     */
    private val observers = LinkedHashMap<EventObserver<T>, Pair<EventsLoop?, ArrayDeque<T>>>()

    @Volatile
    override var value: T = initial
        private set

    override fun update(transform: (T) -> T): Boolean {
        val old: T
        val new: T
        val toNotify: List<Triple<EventObserver<T>, EventsLoop?, ArrayDeque<T>>>
        synchronized(lock) {
            old = value
            new = transform(old)
            if (new == old) return false
            value = new
            toNotify = observers.map { (observer, entry) ->
                Triple(observer, entry.first, entry.second.also { if (entry.first != null) it.addLast(new) })
            }
        }
        onChange?.invoke(old, new)
        for ((observer, loop, queue) in toNotify) {
            if (loop == null) observer.onNext(new) else loop.post { observer.onNext(synchronized(lock) { queue.removeFirst() }) }
        }
        return true
    }

    override fun addObserver(observer: EventObserver<T>, loop: EventsLoop?) {
        val queue = ArrayDeque<T>()
        val current = synchronized(lock) {
            observers[observer] = loop to queue
            value.also { if (loop != null) queue.addLast(it) }
        }
        if (loop == null) observer.onNext(current) else loop.post { observer.onNext(synchronized(lock) { queue.removeFirst() }) }
    }

    override fun removeObserver(observer: EventObserver<T>) {
        synchronized(lock) { observers.remove(observer) }
    }
}

/** The state as a flow: its current value, then every change. */
fun <T> ReaderSettings<T>.asFlow(): Flow<T> = callbackFlow {
    val observer = EventObserver<T> { trySend(it) }
    addObserver(observer)
    awaitClose { removeObserver(observer) }
}

fun <T> ReaderSettings<T>.toFlow(): Flow<T> = asFlow()

fun <T> ReaderSettings<T>.stateFlow(): Flow<T> = asFlow()
