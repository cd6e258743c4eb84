/*
 * Runs initializer on the first get and returns that cached result on every later call, ignoring
 * the context and parameters passed after that.
 */
package dependency

class LazyValue(private val initializer: (Context2, ParameterList) -> Any?) : ValueFactory {
    @Volatile
    private var value: Any? = Uninitialized

    override fun get(context: Context2, parameters: ParameterList): Any? {
        // This check takes no lock; the field is volatile, so a value stored by another thread is
        // seen here.
        if (value !== Uninitialized) return value
        return synchronized(this) {
            // Checked again under the lock so that two threads racing past the first check don't
            // both run initializer; if initializer throws, the value stays unset and the next get
            // tries again.
            if (value === Uninitialized) {
                value = initializer(context, parameters)
            }
            value
        }
    }

    companion object {
        /**
         * This is a marker distinct from null, so a null result from initializer still counts as
         * initialized.
         */
        object Uninitialized
    }
}
