/*
 * Keeps merchants in an in-memory map loaded from a requery entity store, plus a state flow
 * holding the current merchant, and stores per-hint sets of merchant ids as JSON in a key-value
 * store. initResource fills the map with a blocking select, so lookups only see stored merchants
 * after it runs. save and mergeMerchants write the database first and then the map, while load,
 * deleteById and refresh pick the current merchant from the map. observeMerchant and getActive
 * read that flow and skip nulls. disable and disableAll each read the whole hint object, copy it
 * with one set changed, and write it back.
 */
package com.valsalia.data.repository.requery

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valsalia.data.entity.MerchantRequery
import com.valsalia.data.entity.MerchantRequeryEntity
import com.valsalia.data.entity.MerchantRoleRequery
import com.valsalia.data.entity.MerchantRoleRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.toDomain
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.StringConverter
import com.valsalia.domain.repository.getValue
import com.valsalia.domain.repository.putValue
import com.valsalia.requery.CoroutineEntityStore
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class MerchantRequeryRepository(
    private val db: CoroutineEntityStore,
    private val keyValueRepository: KeyValueRepository,
    private val gson: Gson,
) : MerchantRepository {

    /**
     * Both sets default to empty, so a fresh object carries no ids for either hint.
     */
    private data class UnsyncedMerchantsByHints(
        val posItemsHint: Set<Long> = setOf(),
        val posSettingsHint: Set<Long> = setOf()
    )

    /**
     * Passed to the getValue and putValue helpers to turn the stored string into a hint object and
     * back through Gson.
     */
    private class GsonConverter(
        private val gson: Gson
    ) : StringConverter<UnsyncedMerchantsByHints> {
        override fun parse(it: String): UnsyncedMerchantsByHints {
            return gson.fromJson(it, TypeToken.get(UnsyncedMerchantsByHints::class.java))
        }

        override fun convert(it: UnsyncedMerchantsByHints): String {
            return gson.toJson(it)
        }
    }

    /**
     * Merchant cache keyed by id; a ConcurrentHashMap lets readers iterate while save or merge
     * writes.
     */
    private val merchantsById = ConcurrentHashMap<Long, Merchant>()

    /**
     * Holds null until load or deleteById picks a merchant; readers that need a value filter the
     * nulls out.
     */
    private val currentMerchantFlow = MutableStateFlow<Merchant?>(null)

    // Loads all stored merchants into the in-memory cache.
    fun initResource() {
        // runBlocking holds the calling thread until the select finishes; associateByTo writes
        // into the existing map, so a repeated id keeps the last row and entries already cached
        // stay.
        runBlocking {
            db.select(MerchantRequery::class) { get() }
                .asSequence()
                .map { it.toDomain() }
                .associateByTo(merchantsById) { it.id }
        }
    }

    override suspend fun save(merchant: Merchant) {
        db.update(MerchantRequeryEntity().apply { fillFromDomain(merchant) })
        merchantsById[merchant.id] = merchant
        // Replaces the current merchant only when it is the one being saved, so observers of the
        // flow get the new values.
        if (currentMerchantFlow.value?.id == merchant.id) {
            currentMerchantFlow.value = merchant
        }
    }

    override suspend fun mergeMerchants(merchants: List<Merchant>, updates: List<MerchantRole>) {
        // Roles are deleted and inserted before merchants so each merchant can link to an inserted
        // role row; a merchant whose role id is not in updates keeps the role set by
        // fillFromDomain.
        db.withTransaction {
            delete(MerchantRoleRequery::class).get().call()
            val roles = insert(updates.map { role -> MerchantRoleRequeryEntity().apply { fillFromDomain(role) } })
            delete(MerchantRequery::class).get().call()
            // Each merchant points at its stored role row; a fresh role entity would be inserted again.
            insert(merchants.map { merchant -> MerchantRequeryEntity().apply { fillFromDomain(merchant); roles.find { it.id == merchant.role.id }?.let { role = it } } })
        }
        // The cache is rebuilt only after the transaction call returns, so an exception from it
        // leaves the old cache in place.
        merchantsById.clear()
        merchants.forEach { merchantsById[it.id] = it }
    }

    override suspend fun clear(): List<Merchant> {
        // Returns a snapshot of the cached merchants; the map itself is left unchanged.
        return merchantsById.values.toList()
    }

    override suspend fun getById(merchantId: Long): Merchant? {
        return merchantsById[merchantId]
    }

    override suspend fun getAll(): List<Merchant> = merchantsById.values.toList()

    private fun anyMerchantHasPin(): Boolean {
        return merchantsById.any { it.value.pin != null }
    }

    override suspend fun load() {
        // Sets a current merchant only when no cached merchant has a PIN; with A(pin null) and
        // B(pin set) nothing changes, and the pick follows map iteration order.
        if (!anyMerchantHasPin()) merchantsById.asSequence().firstOrNull { it.value.pin == null }?.value?.let {
            currentMerchantFlow.value = it
        }
    }

    override suspend fun refresh() {
        // Re-reads the current merchant from the cache by id so later saves show up; if the id is
        // gone, the current value stays.
        currentMerchantFlow.value?.let {
            merchantsById[it.id]?.let { merchant ->
                currentMerchantFlow.value = merchant
            }
        }
    }

    override suspend fun getOffline(): Merchant? {
        return currentMerchantFlow.value
    }

    override suspend fun deleteById(merchantId: Long): Merchant? {
        // A found merchant becomes current and is returned; an unknown id returns null and leaves
        // the current merchant as it was.
        return merchantsById[merchantId]?.also {
            currentMerchantFlow.value = it
        }
    }

    override suspend fun deleteAll(merchants: Collection<Long>): List<Merchant> {
        // Returns cached merchants whose id is in the argument; ids not cached are ignored and
        // nothing is removed.
        return merchantsById.values.asSequence().filter { merchants.contains(it.id) }.toList()
    }

    override fun observeMerchant(): Flow<Merchant> {
        return currentMerchantFlow.filterNotNull()
    }

    override suspend fun getCurrent(): Map<Merchant.DisabledHint, Set<Long>> {
        val merchantsByHints = keyValueRepository.getValue(
            "UNSYNCED_MERCHANTS_BY_HINT",
            GsonConverter(gson)
        )
        // A missing stored value gives both hints an empty set.
        return mapOf(
            Merchant.DisabledHint.POS_ITEMS to (merchantsByHints?.posItemsHint ?: emptySet()),
            Merchant.DisabledHint.POS_SETTINGS to (merchantsByHints?.posSettingsHint ?: emptySet())
        )
    }

    override suspend fun getByName(merchantName: String): Merchant? {
        // Compares merchantName with each merchant's pin; merchants without a pin never match, and
        // the first match in map order wins.
        return merchantsById.asSequence().find { it.value.pin?.let { pin -> pin == merchantName } ?: false }?.value
    }

    override suspend fun disable(merchant: Merchant, disabledHint: Merchant.DisabledHint) {
        val hint = disabledHint
        val gsonConverter = GsonConverter(gson)
        val merchantsByHints = keyValueRepository.getValue("UNSYNCED_MERCHANTS_BY_HINT", gsonConverter) ?: UnsyncedMerchantsByHints()
        // Example: stored posItemsHint {1}, disable(merchant 2, POS_ITEMS) gives {1, 2} and
        // posSettingsHint unchanged.
        val updated = merchantsByHints.copy(
            posItemsHint = if (hint == Merchant.DisabledHint.POS_ITEMS) merchantsByHints.posItemsHint + merchant.id else merchantsByHints.posItemsHint,
            posSettingsHint = if (hint == Merchant.DisabledHint.POS_SETTINGS) merchantsByHints.posSettingsHint + merchant.id else merchantsByHints.posSettingsHint
        )
        keyValueRepository.putValue("UNSYNCED_MERCHANTS_BY_HINT", updated, gsonConverter)
    }

    override suspend fun disableAll(merchants: Set<Long>, disabledHint: Merchant.DisabledHint) {
        val hint = disabledHint
        val merchantIds = merchants
        val gsonConverter = GsonConverter(gson)
        val merchantsByHints = keyValueRepository.getValue("UNSYNCED_MERCHANTS_BY_HINT", gsonConverter) ?: UnsyncedMerchantsByHints()
        // Example: stored posSettingsHint {1, 2, 3}, disableAll({2, 5}, POS_SETTINGS) gives {1,
        // 3}; id 5 was absent and changes nothing.
        val updated = merchantsByHints.copy(
            posItemsHint = if (hint == Merchant.DisabledHint.POS_ITEMS) merchantsByHints.posItemsHint - merchantIds else merchantsByHints.posItemsHint,
            posSettingsHint = if (hint == Merchant.DisabledHint.POS_SETTINGS) merchantsByHints.posSettingsHint - merchantIds else merchantsByHints.posSettingsHint
        )
        keyValueRepository.putValue("UNSYNCED_MERCHANTS_BY_HINT", updated, gsonConverter)
    }

    override suspend fun getActive(): Merchant {
        // Suspends until a non-null merchant is current, then returns it.
        return currentMerchantFlow.filterNotNull().first()
    }

    /**
     * Non-suspending read that returns null before any merchant is current.
     */
    override fun getMerchant(): Merchant? = currentMerchantFlow.value

    companion object
}
