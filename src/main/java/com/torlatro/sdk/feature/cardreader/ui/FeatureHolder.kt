package com.torlatro.sdk.feature.cardreader.ui

/**
 * Builds its value with [factory] on the first get() and keeps it until reset().
 */
class FeatureHolder<T : Any>(private val factory: () -> T) {

    @Volatile
    private var value: T? = null

    @Synchronized
    fun get(): T = value ?: factory().also { value = it }

    @Synchronized
    fun reset() {
        value = null
    }

    fun isCreated() = value != null
}
