/*
 * A map entry that keeps its own copy of the value; setting it also writes the new value back to
 * the parent through put.
 */
package persistentmap

internal class BuilderEntry(private val parentEntry: CoreComponent, key: Any?, value: Any?) :
    BaseEntry<Any?, Any?>(key, value), MutableMap.MutableEntry<Any?, Any?> {
    private var currentValue: Any? = value

    override val value: Any?
        get() = currentValue

    fun updateValue(newValue: Any?) {
        currentValue = newValue
    }

    /**
     * The old value is read before both updates, so callers get the value from before the change.
     */
    override fun setValue(newValue: Any?): Any? {
        val oldValue: Any? = value
        updateValue(newValue)
        parentEntry.put(key, newValue)
        return oldValue
    }
}
