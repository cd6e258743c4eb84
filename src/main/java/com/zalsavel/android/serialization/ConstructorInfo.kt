/*
 * Holds a reflected constructor alongside its raw parameter classes, generic parameter types and
 * parameter annotations, so they can be read together.
 */
package com.zalsavel.android.serialization

import java.lang.annotation.Annotation
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ConstructorInfo(
    val constructor: Constructor<*>,
    val parameterTypes: Array<Class<*>>,
    val genericParameterTypes: Array<Type>,
    val parameterAnnotations: Iterable<Annotation>
)
