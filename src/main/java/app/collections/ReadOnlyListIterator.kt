/*
 * Keeps the index bookkeeping of a list iterator, where index is the cursor position from 0 to
 * size and the next element sits at index.
 */
package app.collections

abstract class ReadOnlyListIterator(
    var index: Int, var size: Int
) : ListIterator<Any?> {

    override fun hasPrevious(): Boolean = index > 0
    override fun previousIndex(): Int = index - 1

    override fun hasNext(): Boolean = index < size
    override fun nextIndex(): Int = index

    /**
     * Throws NoSuchElementException at the end, so subclasses can check before reading an element.
     */
    fun ensureHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    fun ensureHasPrevious() {
        if (!hasPrevious()) throw NoSuchElementException()
    }
}
