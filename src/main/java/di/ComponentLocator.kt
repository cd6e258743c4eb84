package di

import kotlin.reflect.KType

/**
 * Process-wide registry of dependency components, keyed by their full type (so `Provider<X>` and
 * `X` are separate entries). The application registers its graphs at start; features register
 * their own components while they run and unregister them when they end.
 */
object ComponentLocator {

    private val components = HashMap<KType, Any>()

    /** Registers [component] under [type], replacing whatever was registered there before. */
    @JvmStatic
    fun register(type: KType, component: Any) {
        synchronized(components) { components[type] = component }
    }

    @JvmStatic
    fun unregister(type: KType) {
        synchronized(components) { components.remove(type) }
    }

    /** The component registered under [type]; throws if none is registered. */
    @JvmStatic
    fun get(type: KType): Any =
        synchronized(components) { components[type] }
            ?: throw IllegalStateException("No component registered for $type")
}
