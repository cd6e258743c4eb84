package com.valsalia.domain.repository

import kotlinx.coroutines.flow.Flow

/**
 * String settings stored by key. observeAll emits on every change.
 */
interface KeyValueRepository {
    fun observeAll(): Flow<Unit>
    suspend fun putValue(key: String, value: String)
    suspend fun getValue(key: String): String?
    suspend fun putAll(values: Map<String, String>)

    /** Keys are given one by one or as an array spread with *. */
    suspend fun deleteKeys(vararg keys: String)
}
