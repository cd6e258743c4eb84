package events

/** Receives each new value of an observed state or event stream. */
fun interface EventObserver<in T> {
    fun onNext(event: T)
}
