package com.valsalia.requery

import query.b_2
import query.t_2
import dq.v_2
import io.requery.TransactionIsolation
import kotlin.reflect.KClass
import wp.g_2

interface CoroutineEntityStore {

    suspend fun <E : g_2> insert(entity: E): E

    suspend fun <E : g_2> insertAll(entities: Iterable<E>): Iterable<E>

    suspend fun <E : g_2> upsert(entity: E): E

    suspend fun <E : g_2> update(entity: E): E

    /**
     * Omitting function applies t_2<E>::get; overriding implementations inherit this default and
     * cannot redeclare it.
     */
    suspend fun <E : g_2> select(kc: KClass<E>, function: t_2<E>.() -> v_2<E> = t_2<E>::get): List<E>

    suspend fun <E : g_2> selectAll(kc: KClass<E>): List<E>

    suspend fun <E : g_2> findByKey(kc: KClass<E>, key: Any): E?

    suspend fun <T> runInTransaction(isolation: TransactionIsolation, function: b_2.() -> T): T

    /**
     * The block runs synchronously against b_2, and the caller suspends until it returns.
     */
    suspend fun <T> blockingStore(function: b_2.() -> T): T

    suspend fun <T> runInStore(function: b_2.() -> T): T

}
