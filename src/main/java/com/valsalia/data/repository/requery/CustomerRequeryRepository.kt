package com.valsalia.data.repository.requery

import com.valsalia.data.entity.CustomerRequery
import com.valsalia.data.entity.CustomerRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.toDomain
import com.valsalia.domain.Customer
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.requery.CoroutineEntityStore
import io.requery.kotlin.Selection
import io.requery.kotlin.`in`
import io.requery.meta.AttributeDelegate
import io.requery.query.Result

class CustomerRequeryRepository(
    private val db: CoroutineEntityStore,
) : CustomerRepository {

    override suspend fun searchCustomers(query: String, limit: Int): List<Customer> {
        // Both patterns use the trimmed query, so " ab " gives "%ab%" for substring matches and
        // "ab%" for a code prefix; a blank query gives "%%" and "%", which match any non-null
        // value.
        val pattern = "%${query.trim()}%"
        val code    = "${query.trim()}%"
        return db.select(CustomerRequery::class) {
            searchPage(pattern, code, limit)
        }.map { it.toDomain() }
    }

    /**
     * Exact equality on the code, so only the first matching row is mapped, or null when none
     * match.
     */
    override suspend fun getCustomerByCustomerCode(customerCode: String): Customer? {
        return db.select(CustomerRequery::class) {
            where(CustomerRequeryEntity.CUSTOMER_CODE.eq(customerCode)).get()
        }
            .firstOrNull()?.toDomain()
    }

    override suspend fun getCustomerById(id: Long): Customer? =
        db.select(CustomerRequery::class) { where(CustomerRequeryEntity.ID.eq(id)).get() }
            .firstOrNull()?.toDomain()

    override suspend fun getRecentCustomers() =
        db.select(CustomerRequery::class) { selectRecentCustomers() }
            .map { it.toDomain() }

    override suspend fun save(customer: Customer) {
        // A fresh entity is filled from the domain object and upserted, so it relies on the key
        // copied from the customer.
        db.upsert(CustomerRequeryEntity().apply { fillFromDomain(customer) })
    }

    override suspend fun save(customers: Collection<Customer>) {
        val models = customers.map {
            CustomerRequeryEntity().apply { fillFromDomain(it) }
        }
        // Unlike the single-customer save, the collection is inserted rather than upserted.
        db.withTransaction { insert(models) }
    }

    /**
     * An empty set produces no chunks, so no delete statement runs.
     */
    override suspend fun deleteCustomers(ids: Set<Long>) {
        db.withTransaction {
            // удаление пачками по 100 идентификаторов; результат — число удалённых строк
            ids.chunked(100).map { part ->
                delete(CustomerRequery::class).where(CustomerRequeryEntity.ID.`in`(part)).get().call()
            }.sum()
        }
    }

    /** Поиск по подстроке в номере, имени, e-mail и имени от продавца, а также по началу кода клиента */
    private fun Selection<out Result<CustomerRequery>>.searchPage(
        pattern: String, code: String, limit: Int,
    ) =
        where(
            CustomerRequeryEntity.FREE_NUMBER.like(pattern)
                .or(CustomerRequeryEntity.NAME.like(pattern))
                .or(CustomerRequeryEntity.EMAIL.like(pattern))
                .or(CustomerRequeryEntity.NAME_BY_MERCHANT.like(pattern))
                .or(CustomerRequeryEntity.FREE_NUMBER.like(pattern))
                .or(CustomerRequeryEntity.CUSTOMER_CODE.like(code))
        ).limit(limit).get()

    /** Последние 10 клиентов: атрибут lastVisit ищется в модели и сортируется по убыванию */
    private fun Selection<out Result<CustomerRequery>>.selectRecentCustomers() = run {
        val property = CustomerRequery::lastVisit
        // Looks up requery's attribute metadata for CustomerRequery by class or base type at query
        // time and throws if no such type is registered.
        val type = AttributeDelegate.types
            .filter { it.classType == CustomerRequery::class.java || it.baseType == CustomerRequery::class.java }
            .firstOrNull()
            ?: throw UnsupportedOperationException(
                "${CustomerRequery::class.java.simpleName}.${property.name} cannot be used in query"
            )
        // Strips the first "get" before comparing names, so "getLastVisit" becomes "LastVisit" and
        // matches lastVisit ignoring case.
        val attribute = type.attributes
            .filter { it.propertyName.replaceFirst("get", "").equals(property.name, ignoreCase = true) }
            .firstOrNull()
        // Also rejects a null result, when no attribute matched the property name.
        if (attribute !is AttributeDelegate<*, *>) {
            throw UnsupportedOperationException(
                "${CustomerRequery::class.java.simpleName}.${property.name} cannot be used in query"
            )
        }
        // Sorts newest lastVisit first and keeps at most 10 rows.
        orderBy(attribute.desc()).limit(10).get()
    }
}
