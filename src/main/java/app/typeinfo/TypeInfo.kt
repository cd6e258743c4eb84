/*
 * Wraps a class and an optional Kotlin type. Equality and hashing use the Kotlin type when it is
 * present, and fall back to the class only when both sides lack it.
 */
package app.typeinfo

import kotlin.reflect.KClass
import kotlin.reflect.KType

class TypeInfo(
    val type: KClass<*>,
    val kotlinType: KType?
) {
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is TypeInfo) return false

        if (this.kotlinType == null && other.kotlinType == null) {
            return this.type == other.type
        }

        // If only one side has a kotlinType, the two are unequal even when their classes match.
        return this.kotlinType == other.kotlinType
    }

    override fun hashCode(): Int {
        return kotlinType?.hashCode() ?: type.hashCode()
    }

    override fun toString(): String {
        return "TypeInfo(${kotlinType ?: type})"
    }
}
