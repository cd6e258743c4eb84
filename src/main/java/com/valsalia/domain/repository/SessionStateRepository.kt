package com.valsalia.domain.repository

/**
 * Holds the customer being created or edited while the editor is open, so that a draft survives a
 * trip to the barcode scanner.
 */
interface SessionStateRepository {
    suspend fun getCurrent(): SessionState?

    suspend fun setCurrent(sessionState: SessionState)
}
