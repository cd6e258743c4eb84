package com.valsalia.domain.repository

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/** Test double: the employees of a store, found by id or PIN, with one signed in. */
class InMemoryMerchants(vararg merchants: Merchant) : MerchantRepository {
    val all = merchants.toMutableList()
    val current = MutableStateFlow(merchants.firstOrNull())

    override fun observeMerchant(): Flow<Merchant> = current.filterNotNull()
    override fun getMerchant(): Merchant? = current.value
    override suspend fun refresh() {}
    override suspend fun getById(merchantId: Long) = all.firstOrNull { it.id == merchantId }
    override suspend fun getByName(merchantName: String) = all.firstOrNull { it.pin == merchantName }
    override suspend fun getAll() = all.toList()
    override suspend fun save(merchant: Merchant) {}
    override suspend fun mergeMerchants(merchants: List<Merchant>, updates: List<MerchantRole>) {}
    override suspend fun deleteById(merchantId: Long) = getById(merchantId)
    override suspend fun clear() = emptyList<Merchant>()
    override suspend fun deleteAll(merchants: Collection<Long>) = emptyList<Merchant>()
    override suspend fun load() {}
    override suspend fun getCurrent() = emptyMap<Merchant.DisabledHint, Set<Long>>()
    override suspend fun disable(merchant: Merchant, disabledHint: Merchant.DisabledHint) {}
    override suspend fun disableAll(merchants: Set<Long>, disabledHint: Merchant.DisabledHint) {}
    override suspend fun getActive() = current.value!!
    override suspend fun getOffline() = current.value
}
