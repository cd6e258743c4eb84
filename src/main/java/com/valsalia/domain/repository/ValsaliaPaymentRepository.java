/*
 * Manages a payment integration's account, settings, terminals and connection: token refresh,
 * fetching and loading settings, sandbox, enabled and auto-sync flags, status, terminal sync, save
 * and clear, merchant ID and last-sync time. Every method except the three observe methods is a
 * suspend call with a trailing Continuation, and the observers return Flows for the account, the
 * settings and the status.
 */
package com.valsalia.domain.repository;

import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus;
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ValsaliaPaymentRepository {
    Object refreshToken(Continuation $completion);
    Object fetchSettings(Continuation $completion);
    Object setSandbox(boolean value, Continuation $completion);
    Object loadSettings(Continuation $completion);
    Object syncTerminals(Continuation $completion);
    Object setEnabled(boolean value, Continuation $completion);
    Object setAutoSync(boolean value, Continuation $completion);
    /**
     * Takes the status as ValsaliaPaymentIntegrationStatus; observeStatus is the matching stream.
     */
    Object setStatus(ValsaliaPaymentIntegrationStatus value, Continuation $completion);
    Object disconnect(Continuation $completion);
    /**
     * Terminals arrive as a raw List, so their element type is not checked at compile time.
     */
    Object saveTerminals(List terminals, Continuation $completion);
    Object clearTerminals(Continuation $completion);
    /**
     * The account is passed as a ValsaliaTerminal, not a separate account type.
     */
    Object saveAccount(ValsaliaTerminal candidate, Continuation $completion);
    Object getAccount(Continuation $completion);
    Object resetAccount(Continuation $completion);
    Object connect(Continuation $completion);
    Object saveMerchantId(String field, Continuation $completion);
    Object getLastSync(Continuation $completion);

    Flow observeAccount();
    Flow observeSettings();
    Flow observeStatus();
}
