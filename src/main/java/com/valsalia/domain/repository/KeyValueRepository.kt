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

/** A set of ids kept under one key as a comma-separated string; a missing key reads as empty. */
suspend fun KeyValueRepository.getLongSet(key: String): Set<Long> =
    getValue(key)?.split(',')?.filter { it.isNotBlank() }?.map { it.trim().toLong() }?.toSet() ?: emptySet()

suspend fun KeyValueRepository.putLongSet(key: String, ids: Collection<Long>) =
    putValue(key, ids.joinToString(","))

suspend fun KeyValueRepository.getUuidSet(key: String): Set<java.util.UUID> =
    getValue(key)?.split(',')?.filter { it.isNotBlank() }?.map { java.util.UUID.fromString(it.trim()) }?.toSet() ?: emptySet()

suspend fun KeyValueRepository.putUuidSet(key: String, ids: Collection<java.util.UUID>) =
    putValue(key, ids.joinToString(","))
