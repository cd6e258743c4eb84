package com.valsalia.domain.repository

/**
 * Tells whether the device is rooted, as last checked.
 */
interface RootDetectionRepository {
    fun isRooted2(): Boolean
}
