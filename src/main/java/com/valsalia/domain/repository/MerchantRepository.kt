package com.valsalia.domain.repository

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import kotlinx.coroutines.flow.Flow

/**
 * Suspend API except observeMerchant, which returns a Flow, and getMerchant, which returns a
 * Merchant synchronously.
 */
interface MerchantRepository {
    suspend fun getById(merchantId: Long): Merchant?
    suspend fun getAll(): List<Merchant>
    suspend fun save(merchant: Merchant)
    suspend fun mergeMerchants(merchants: List<Merchant>, updates: List<MerchantRole>)
    suspend fun deleteById(merchantId: Long): Merchant?
    suspend fun clear(): List<Merchant>
    suspend fun deleteAll(merchants: Collection<Long>): List<Merchant>
    fun observeMerchant(): Flow<Merchant>
    suspend fun load()
    suspend fun getByName(merchantName: String): Merchant?
    suspend fun getCurrent(): Map<Merchant.DisabledHint, Set<Long>>
    suspend fun refresh()

    /**
     * disable and disableAll both take a Merchant.DisabledHint. disableAll applies it to a Set.
     */
    suspend fun disable(merchant: Merchant, disabledHint: Merchant.DisabledHint)
    suspend fun disableAll(merchants: Set<Long>, disabledHint: Merchant.DisabledHint)
    suspend fun getActive(): Merchant
    suspend fun getOffline(): Merchant?
    fun getMerchant(): Merchant?

    /** The PIN panel guards the POS only while some merchant has a PIN. */
    suspend fun isSecurityEnabled(): Boolean = getAll().any { it.pin != null }
}
