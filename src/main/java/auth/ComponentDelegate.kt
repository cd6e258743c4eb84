package auth

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Reads a library component that its owner registered once it was set up; null while none is
 * (e.g. a receiver woken before the library was started in this process).
 */
class ComponentDelegate<T : Any>(private val type: Class<T>) : ReadOnlyProperty<Any?, T?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = type.cast(components[type])

    companion object {
        private val components = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()

        fun <T : Any> register(type: Class<T>, component: T) {
            components[type] = component
        }
    }
}
