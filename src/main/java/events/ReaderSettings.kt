package events

import com.torlatro.sdk.commons.thread.EventsLoop

/**
 * A value that others can watch: its current [value], and observers that hear of every change,
 * on the given loop when one is given.
 */
interface ReaderSettings<out T> {

    val value: T

    fun addObserver(observer: EventObserver<T>, loop: EventsLoop? = null)

    fun removeObserver(observer: EventObserver<T>)

    fun subscribe(observer: EventObserver<T>, loop: EventsLoop? = null) = addObserver(observer, loop)

    fun observe(observer: EventObserver<T>, loop: EventsLoop? = null) = addObserver(observer, loop)

    fun unsubscribe(observer: EventObserver<T>) = removeObserver(observer)
}
