package com.zalsavel.android.serialization.annotations

/** Writes the annotated property under [name] when the object is serialized. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonSerialize(val name: String)
