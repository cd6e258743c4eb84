/*
 * Reflection helpers used by the serializer. They gather fields and methods across the superclass
 * chain, read generic type arguments, and test a class against common JSON-relevant types. Each
 * type check uses isAssignableFrom, so it is true for the named type and for any subtype of it.
 */
package com.zalsavel.android.serialization

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.TreeMap

/**
 * Fields come from the subclass first, so when a subclass and a superclass declare the same name,
 * the subclass field is found.
 */
internal fun Class<*>.findField(name: String) = getAllFields().find { f -> f.name == name }
internal fun Class<*>.getAllFields(): Array<Field> {
    // declaredFields includes private fields but only walks superclasses, never interfaces. The
    // recursion ends at a class with no superclass.
    return declaredFields + (superclass?.getAllFields() ?: emptyArray())
}
internal fun Class<*>.getAllMethods(): Array<Method> {
    // Like getAllFields, this collects methods from the subclass first and then from its
    // superclasses, without interfaces.
    return declaredMethods + (superclass?.getAllMethods() ?: emptyArray())
}

/**
 * A raw Class or any other non-parameterized type yields an empty array, so List<String> gives
 * [String] but plain List gives nothing.
 */
internal fun Type.getGenericTypeArguments() = (this as? ParameterizedType)?.actualTypeArguments ?: emptyArray()
/**
 * Boolean::class.java is the primitive boolean and javaObjectType is java.lang.Boolean, so both
 * primitive and boxed forms match. The same pattern is used for the other number checks.
 */
internal val Class<*>.isBoolean get() = java.lang.Boolean.TYPE?.isAssignableFrom(this) == true || Boolean::class.java.isAssignableFrom(this) || Boolean::class.javaObjectType.isAssignableFrom(this)
internal val Class<*>.isCollection get() = Collection::class.java.isAssignableFrom(this)
internal val Class<*>.isDouble get() = java.lang.Double.TYPE?.isAssignableFrom(this) == true || Double::class.java.isAssignableFrom(this) || Double::class.javaObjectType.isAssignableFrom(this)
internal val Class<*>.isFloat get() = java.lang.Float.TYPE?.isAssignableFrom(this) == true || Float::class.java.isAssignableFrom(this) || Float::class.javaObjectType.isAssignableFrom(this)
internal val Class<*>.isInt get() = java.lang.Integer.TYPE?.isAssignableFrom(this) == true || Int::class.java.isAssignableFrom(this) || Int::class.javaObjectType.isAssignableFrom(this)
internal val Class<*>.isIterable get() = Iterable::class.java.isAssignableFrom(this)
internal val Class<*>.isJsonElement get() = JsonElement::class.java.isAssignableFrom(this)
internal val Class<*>.isList get() = List::class.java.isAssignableFrom(this)
internal val Class<*>.isLong get() = java.lang.Long.TYPE?.isAssignableFrom(this) == true || Long::class.java.isAssignableFrom(this) || Long::class.javaObjectType.isAssignableFrom(this)
internal val Class<*>.isMap get() = Map::class.java.isAssignableFrom(this)
internal val Class<*>.isSet get() = Set::class.java.isAssignableFrom(this)
internal val Class<*>.isShort get() = java.lang.Short.TYPE?.isAssignableFrom(this) == true || Short::class.java.isAssignableFrom(this) || Short::class.javaObjectType.isAssignableFrom(this)
internal val Class<*>.isString get() = String::class.java.isAssignableFrom(this)

internal val Class<*>.isArrayList get() = ArrayList::class.java.isAssignableFrom(this)
internal val Class<*>.isBigDecimal get() = BigDecimal::class.java.isAssignableFrom(this)
internal val Class<*>.isHashMap get() = HashMap::class.java.isAssignableFrom(this)
internal val Class<*>.isHashSet get() = HashSet::class.java.isAssignableFrom(this)
internal val Class<*>.isLinkedList get() = LinkedList::class.java.isAssignableFrom(this)
internal val Class<*>.isLinkedHashSet get() = LinkedHashSet::class.java.isAssignableFrom(this)
/**
 * Kotlin's List and MutableList both map to java.util.List, so this gives the same answer as
 * isList. Likewise isMutableMap matches isMap and isMutableSet matches isSet.
 */
internal val Class<*>.isMutableList: Boolean get() = List::class.java.isAssignableFrom(this)
internal val Class<*>.isMutableMap: Boolean get() = Map::class.java.isAssignableFrom(this)
internal val Class<*>.isMutableSet: Boolean get() = Set::class.java.isAssignableFrom(this)
internal val Class<*>.isTreeMap get() = TreeMap::class.java.isAssignableFrom(this)
