package com.zalsavel.android.serialization.annotations

/** Fills the annotated constructor parameter from the JSON value under [name]. */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonDeserialize(val name: String)
