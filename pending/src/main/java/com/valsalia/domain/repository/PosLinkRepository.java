package com.valsalia.domain.repository;

import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkCredentials;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface PosLinkRepository {
    Object loadConfig(Continuation $completion);
    /**
     * Takes PosLinkCredentials; loadConfig and clearConfig need only the continuation.
     */
    Object saveConfig(PosLinkCredentials config, Continuation $completion);
    Object clearConfig(Continuation $completion);

    Flow observeConfig();
}
