package com.valsalia.domain.repository

import com.valsalia.domain.DiningOption
import kotlinx.coroutines.flow.Flow

/**
 * The outlet's dining options (eat in, takeout, delivery …); the default one is served on a new
 * sale. Its implementation is DiningOptionRequeryRepository.
 */
interface DiningOptionRepository {
    suspend fun mergeBrivoTra(diningOption: List<DiningOption>)
    suspend fun getBrivoTra(): List<DiningOption>
    suspend fun clear()
    fun observeAll(): Flow<List<DiningOption>?>
    suspend fun getDefaultDiningOption(): DiningOption?
}
