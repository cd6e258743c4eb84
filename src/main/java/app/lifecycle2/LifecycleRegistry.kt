/*
 * Keeps components in registration order and starts or stops them together, and a component
 * registered after startAll is started at once. find returns the first entry registered under
 * exactly that class, cast to T, and duplicate registrations are kept.
 */
package app.lifecycle2

class LifecycleRegistry : LifecycleOwner {

    private val components =
        ArrayList<Pair<Class<*>, Lifecycle2>>()

    @Volatile
    private var started = false

    @Synchronized
    fun register(
        componentClass: Class<*>,
        component: Lifecycle2,
    ) {
        components += componentClass to component

        if (started) {
            component.start()
        }
    }

    @Synchronized
    fun <T : Lifecycle2> find(componentClass: Class<T>): T? {
        return components.firstOrNull {
            it.first == componentClass
        }?.second as? T
    }

    @Synchronized
    fun startAll() {
        components.forEach {
            it.second.start()
        }
        started = true
    }

    @Synchronized
    fun stopAll() {
        // Clearing the flag means components registered after this call are not started.
        started = false
        components.forEach {
            it.second.stop()
        }
    }
}
