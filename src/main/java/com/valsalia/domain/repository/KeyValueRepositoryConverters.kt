@file:JvmName("KeyValueRepositoryConverters")

package com.valsalia.domain.repository

/** Reads the value under [key] through [converter]; null when the key has no value. */
suspend fun <T> KeyValueRepository.getValue(key: String, converter: StringConverter<T>): T? =
    getValue(key)?.let { converter.parse(it) }

/** Stores [value] under [key] as the string [converter] makes of it. */
suspend fun <T> KeyValueRepository.putValue(key: String, value: T, converter: StringConverter<T>) =
    putValue(key, converter.convert(value))
