package util

/** Orders for walking lists of views. */
object ListIterables {

    /**
     * Children sorted by ascending Z, visited topmost first: where views overlap, the one drawn
     * on top is met first.
     */
    fun <T> iterationOrder(children: List<T>): List<T> = children.asReversed()
}
