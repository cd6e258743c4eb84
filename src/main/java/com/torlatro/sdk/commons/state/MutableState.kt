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
    private val observers = LinkedHashMap<EventObserver<T>, EventsLoop?>()

    @Volatile
    override var value: T = initial
        private set

    override fun update(transform: (T) -> T): Boolean {
        val old: T
        val new: T
        val toNotify: List<Pair<EventObserver<T>, EventsLoop?>>
        synchronized(lock) {
            old = value
            new = transform(old)
            if (new == old) return false
            value = new
            toNotify = observers.toList()
        }
        onChange?.invoke(old, new)
        for ((observer, loop) in toNotify) {
            if (loop == null) observer.onNext(new) else loop.post { observer.onNext(new) }
        }
        return true
    }

    override fun addObserver(observer: EventObserver<T>, loop: EventsLoop?) {
        val current = synchronized(lock) {
            observers[observer] = loop
            value
        }
        if (loop == null) observer.onNext(current) else loop.post { observer.onNext(current) }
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
