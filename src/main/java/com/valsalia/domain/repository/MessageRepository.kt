package com.valsalia.domain.repository

import kotlinx.coroutines.flow.Flow

/**
 * Ordered ids stored for the current employee (the favourite items, by position).
 */
interface MessageRepository {
    fun observeMessages(): Flow<List<Long>>

    /** Takes the list of ids and a long deletedAt. */
    suspend fun markRead(ids: List<Long>, deletedAt: Long)
    suspend fun getNext(): Long
    suspend fun deleteAll(): List<Long>
}
