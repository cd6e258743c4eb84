/*
 * Records a class, its generic type arguments and a mutable list of child values gathered for it.
 */
package com.zalsavel.android.serialization

import java.lang.reflect.Type

data class PendingDeserialization(
    val clazz: Class<*>,
    val genericTypeArgs: Array<Type>,
    val children: MutableList<Any?>
)
