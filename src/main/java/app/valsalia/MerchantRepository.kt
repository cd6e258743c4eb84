/*
 * Suspend contract that fetches merchants for a timestamp and disabled hint, with their roles.
 */
package app.valsalia

import com.valsalia.domain.Merchant

interface MerchantRepository {
    suspend fun fetchMerchants(
        timestamp: Long,
        disabledHint: Merchant.DisabledHint,
    ): Result

    suspend fun fetchRoles(): List<*>

    data class Result(val merchants: List<*>, val roles: List<*>)
}
