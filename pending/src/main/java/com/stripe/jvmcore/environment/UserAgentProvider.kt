/*
 * Supplies a UserAgent, and getValue lets a property delegate to it with by, calling get() on each
 * read.
 */
package com.stripe.jvmcore.environment

import com.stripe.proto.model.rest.UserAgent
import kotlin.reflect.KProperty

public interface UserAgentProvider {

    public fun get(): UserAgent

    public operator fun <T : Any?> getValue(thisRef: T, property: KProperty<*>): UserAgent = get()
}
