/*
 * Stores predefined tickets through a coroutine entity store and keeps them in an id-keyed
 * concurrent map, republishing the map's values to a state flow after each refresh or update. The
 * flow holds null until one of those runs; observers skip it and loadDiscounts reads it as an
 * empty list.
 */
package com.valsalia.data.repository.requery

import io.requery.kotlin.`in`
import com.valsalia.data.entity.PredefinedTicketRequery
import com.valsalia.data.entity.PredefinedTicketRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.toDomain
import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.Refreshable
import com.valsalia.domain.repository.DiscountRepository
import com.valsalia.requery.CoroutineEntityStore
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking

class PredefinedTicketRequeryRepository(
    private val db: CoroutineEntityStore
) : DiscountRepository, Refreshable {

    private val ticketsById = ConcurrentHashMap<Long, PredefinedTicket>()
    private val ticketsFlow = MutableStateFlow<List<PredefinedTicket>?>(null)

    override fun refresh() {
        // Blocks the caller; each row overwrites any cached ticket with the same id.
        runBlocking {
            db.selectAll(PredefinedTicketRequery::class)
                .asSequence()
                .map { it.toDomain() }
                .forEach { ticketsById[it.id] = it }
            // List order follows the map's iteration, not the database.
            ticketsFlow.value = ticketsById.values.toList()
        }
    }

    override suspend fun loadDiscounts(): List<PredefinedTicket> = ticketsFlow.value.orEmpty()

    override suspend fun updateDiscounts(discounts: List<PredefinedTicket>, toDelete: Set<Long>) {
        // Delete removed tickets in batches of 100 ids, then store the given ones
        db.withTransaction {
            // Example: 250 ids give three deletes of 100, 100 and 50 ids.
            toDelete.chunked(100).map {
                delete(PredefinedTicketRequery::class).where(PredefinedTicketRequeryEntity.SERVER_ID.`in`(it)).get().call()
            }.sum()
            val tickets = discounts.map { PredefinedTicketRequeryEntity().apply { fillFromDomain(it) } }
            // Runs after the deletes, so an id both in toDelete and in discounts stays stored.
            upsert(tickets)
        }

        // Same order in memory: removal then putAll; duplicate ids in discounts keep the last one.
        ticketsById.keys.removeAll(toDelete)
        ticketsById.putAll(discounts.associateBy { it.id })
        ticketsFlow.value = ticketsById.values.toList()
    }

    override suspend fun deleteDiscount(id: Long): PredefinedTicket? = ticketsById[id]

    override fun observeDiscounts(): Flow<List<PredefinedTicket>> = ticketsFlow.filterNotNull()
}
