/*
 * Saves a PaymentSystemTransaction as a product through a suspend call and streams products as a
 * Flow.
 */
package com.valsalia.domain.repository;

import app.state.PaymentSystemTransaction;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ProductRepository2 {
    Object saveProduct(PaymentSystemTransaction product, Continuation $completion);
    Flow observeProducts();
}
