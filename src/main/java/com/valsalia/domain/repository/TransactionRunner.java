package com.valsalia.domain.repository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import receipt.BelroRio;

public interface TransactionRunner {
    /**
     * Suspend function taking a BelroRio and a Function1.
     */
    Object withTransaction(BelroRio block, Function1 res, Continuation c);
}
