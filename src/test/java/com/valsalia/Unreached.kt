package com.valsalia

import java.lang.reflect.Proxy

/**
 * A collaborator the tested path never calls: an interface answers every call with an error, a class is an instance
 * whose constructor never ran (its own collaborators would be the whole app).
 */
inline fun <reified T : Any> unreached(): T {
    val type = T::class.java
    if (type.isInterface) {
        return type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> error("not on this path: ${m.name}") })
    }
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    return type.cast(unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type))
}
