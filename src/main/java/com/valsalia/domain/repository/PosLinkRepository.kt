package com.valsalia.domain.repository

import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminalInfo
import kotlinx.coroutines.flow.Flow

/**
 * The paired PosLink terminal (and its store), or null while none is paired.
 */
interface PosLinkRepository {
    suspend fun loadConfig(): PosLinkTerminalInfo?

    suspend fun saveConfig(config: PosLinkTerminalInfo)

    suspend fun clearConfig()

    fun observeConfig(): Flow<PosLinkTerminalInfo?>
}
