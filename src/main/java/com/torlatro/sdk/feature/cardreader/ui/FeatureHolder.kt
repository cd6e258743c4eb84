package com.torlatro.sdk.feature.cardreader.ui

import feature.FeatureComponent

/**
 * Builds its value with [factory] on the first get() and keeps it until reset(). A feature held
 * here is closed on reset (FeatureMediator's features undo their registrations in close()).
 */
class FeatureHolder<T : Any>(private val factory: () -> T) {

    @Volatile
    private var value: T? = null

    @Synchronized
    fun get(): T = value ?: factory().also { value = it }

    @Synchronized
    fun reset() {
        (value as? FeatureComponent<*>)?.close()
        value = null
    }

    fun isCreated() = value != null
}
