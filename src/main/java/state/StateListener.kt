package state

/** Hears each state a holder takes, the current one first. */
fun interface StateListener<T> {
    fun onStateChanged(state: T)
}
