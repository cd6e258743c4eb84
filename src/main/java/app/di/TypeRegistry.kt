/*
 * Process-wide map from a KType to one object; putting the same type again replaces the earlier
 * value.
 */
package app.di

import kotlin.reflect.KType

object TypeRegistry {
    private val values = mutableMapOf<KType, Any>()

    fun put(type: KType, c: Any) { values[type] = c }
    fun get(type: KType): Any? = values[type]
    fun remove(type: KType): Any? = values.remove(type)
}
