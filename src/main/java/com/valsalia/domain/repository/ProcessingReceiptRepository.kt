package com.valsalia.domain.repository

import com.valsalia.domain.model.ProcessingReceiptState
import kotlinx.coroutines.flow.Flow

/**
 * The sale in progress. saveState and getLatest are suspend calls; observe emits every saved
 * state.
 */
interface ProcessingReceiptRepository {
    fun observe(): Flow<ProcessingReceiptState>
    suspend fun saveState(state: ProcessingReceiptState)
    suspend fun getLatest(): ProcessingReceiptState
}
