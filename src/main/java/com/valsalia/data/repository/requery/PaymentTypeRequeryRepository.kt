/*
 * Keeps payment types from a coroutine entity store mirrored in memory: refresh and replaceAll
 * fill a copy-on-write list, then publish a snapshot of it to a state flow. Lookups and the
 * supported list read that flow's current value, not the database, so they see only what the last
 * refresh or replaceAll published.
 */
package com.valsalia.data.repository.requery

import com.valsalia.data.entity.PaymentTypeRequery
import com.valsalia.data.entity.PaymentTypeRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.toDomain
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Refreshable
import com.valsalia.domain.repository.PaymentTypeRepository
import com.valsalia.requery.CoroutineEntityStore
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class PaymentTypeRequeryRepository(
    private val db: CoroutineEntityStore
) : PaymentTypeRepository, Refreshable {

    private val cachedPaymentTypes = CopyOnWriteArrayList<PaymentType>()
    /**
     * Empty until the first refresh or replaceAll, so lookups find nothing before then.
     */
    private val paymentTypesFlow = MutableStateFlow(emptyList<PaymentType>())

    override fun refresh() {
        cachedPaymentTypes.clear()
        // Blocks the caller; the cache stays empty meanwhile, while the flow keeps its old list.
        runBlocking {
            db.selectAll(PaymentTypeRequery::class)
        }.mapTo(cachedPaymentTypes) { it.toDomain() }
        paymentTypesFlow.value = cachedPaymentTypes.toList()
    }

    override suspend fun findByMethod(method: PaymentType.Method): PaymentType? {
        // first() on a state flow returns the current snapshot at once; matching is by method
        // name, and the result is null if none matches.
        return paymentTypesFlow.first().firstOrNull { it.method.name == method.name }
    }

    override suspend fun replaceAll(paymentTypes: List<PaymentType>) {
        val requeryPaymentTypes = paymentTypes.map {
            PaymentTypeRequeryEntity().apply { fillFromDomain(it) }
        }
        // Replace the whole table in one transaction
        db.withTransaction {
            delete(PaymentTypeRequery::class).get().call()
            insert(requeryPaymentTypes)
        }

        // Runs only after the transaction completes, so a failed write leaves the cache and flow
        // unchanged.
        cachedPaymentTypes.clear()
        cachedPaymentTypes.addAll(paymentTypes)
        paymentTypesFlow.value = cachedPaymentTypes.toList()
    }

    override fun getPaymentTypesFlow(): Flow<List<PaymentType>> {
        return paymentTypesFlow.asStateFlow()
    }

    override suspend fun getSupportedPaymentTypes(): List<PaymentType> {
        return paymentTypesFlow.first()
            .filterNot { it.method.isDeprecated() }
            .sortedWith(PaymentTypeOrderComparator())
    }
}

/**
 * The domain's method list holds no retired method any more, so none is dropped.
 */
private fun PaymentType.Method.isDeprecated(): Boolean = false
