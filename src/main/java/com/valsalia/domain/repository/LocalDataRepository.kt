package com.valsalia.domain.repository

import kotlinx.coroutines.flow.Flow

/**
 * Every method but observeAll is suspending: its Kotlin callers await them in coroutines.
 */
interface LocalDataRepository {
    /**
     * The id-based operations all take a primitive long, so no null id can be passed.
     */
    suspend fun restoreById(id: Long): Any
    suspend fun archiveById(id: Long): Any
    suspend fun removeRange(id: Long): Any
    suspend fun getById(id: Long): Any
    suspend fun updateById(id: Long): Any
    suspend fun getCountById(id: Long): Any
    suspend fun deleteById(id: Long): Any
    suspend fun markDeleted(id: Long): Any
    suspend fun loadAll(): Long
    suspend fun findByName(value: String?): Any
    suspend fun countAll(): Long
    suspend fun clearAll(): Long
    suspend fun flushLocal(): Long
    suspend fun rollbackLocal(): Long
    suspend fun commitLocal(): String?
    suspend fun beginLocal(): Long
    suspend fun endLocal(): Long
    suspend fun syncLocal(): Long
    suspend fun resetLocal(): Any

    fun observeAll(): Flow<Long>
}
