/*
 * Helpers for runtime instance checks against a KClass and for building TypeInfo without
 * reifiedType.
 */
package app.typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

fun Any.isInstanceOf(type: KClass<*>): Boolean {
    return type.java.isInstance(this)
}

fun createTypeInfo(reifiedType: Type, kClass: KClass<*>, kType: KType?): TypeInfo {
    return TypeInfo(kClass, kType)
}
