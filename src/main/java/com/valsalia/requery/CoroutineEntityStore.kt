package com.valsalia.requery

import io.requery.Persistable
import io.requery.kotlin.BlockingEntityStore
import io.requery.kotlin.Selection
import io.requery.query.Result
import io.requery.TransactionIsolation
import kotlin.reflect.KClass

interface CoroutineEntityStore {

    suspend fun <E : Persistable> insert(entity: E): E

    suspend fun <E : Persistable> insertAll(entities: Iterable<E>): Iterable<E>

    suspend fun <E : Persistable> upsert(entity: E): E

    suspend fun <E : Persistable> update(entity: E): E

    /**
     * Omitting function applies Selection<out Result<E>>::get; overriding implementations inherit
     * this default and cannot redeclare it.
     */
    suspend fun <E : Persistable> select(kc: KClass<E>, function: Selection<out Result<E>>.() -> Result<E> = Selection<out Result<E>>::get): List<E>

    suspend fun <E : Persistable> selectAll(kc: KClass<E>): List<E>

    suspend fun <E : Persistable> findByKey(kc: KClass<E>, key: Any): E?

    suspend fun <T> withTransaction(isolation: TransactionIsolation? = null, function: BlockingEntityStore<Persistable>.() -> T): T

    /**
     * The block runs synchronously against the BlockingEntityStore, and the caller suspends until
     * it returns.
     */
    suspend fun <T> query(function: BlockingEntityStore<Persistable>.() -> T): T

    suspend fun <T> runInStore(function: BlockingEntityStore<Persistable>.() -> T): T

}
