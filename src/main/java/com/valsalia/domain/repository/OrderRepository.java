/*
 * Loads, clears and saves orders as Kotlin suspend calls; saveOrders takes the orders as a raw
 * List.
 */
package com.valsalia.domain.repository;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface OrderRepository {
    Object loadOrders(Continuation $completion);
    Object clearOrders(Continuation $completion);
    Object saveOrders(List orders, Continuation $completion);
}
