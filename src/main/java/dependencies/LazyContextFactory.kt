/*
 * Wraps an initializer as a SuspendAction that computes its value on the first execute and returns
 * the cached value on later calls.
 */
package dependencies

internal class LazyContextFactory(private val initializer: (TagRunner, ParameterList) -> Any?) : SuspendAction {

    @Volatile
    private var value: Any? = Uninitialized

    companion object {
        /**
         * The sentinel is distinct from null, so an initializer that returns null is still cached.
         */
        object Uninitialized
    }

    // Runs the initializer once under a lock and caches its result for later calls.
    override fun execute(runner: TagRunner, parameters: ParameterList): Any? {
        val currentValue = value

        // On later calls, the runner and parameters are ignored.
        if (currentValue !== Uninitialized) {
            return currentValue
        }

        return synchronized(this) {
            val current2 = value

            // This re-check is needed because another thread may have finished initializing
            // between the first read and taking the lock.
            if (current2 !== Uninitialized) {
                current2
            } else {
                value = initializer(runner, parameters)
                value
            }
        }
    }
}
