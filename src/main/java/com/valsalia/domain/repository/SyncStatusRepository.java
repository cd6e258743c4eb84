/*
 * Suspending repository for payment-terminal data and integration status. It bulk-saves available
 * terminal models, applies a change for one terminal, updates the integration status and sets the
 * enabled, flag and active switches. Separate Flows publish changes, the enabled switch and
 * status. Lifecycle calls cover initial load, flush, reset, pause, resume, cancel, refresh, config
 * fetch and an immediate sync.
 */
package com.valsalia.domain.repository;

import com.valsalia.domain.interactor.paymentsystems.valsalia.AvailableTerminalModel;
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus;
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface SyncStatusRepository {
  /**
   * Each method that takes a Continuation is a Kotlin suspending call; its Object return carries
   * either the result or the coroutine suspension marker.
   */
  Object loadInitial(Continuation continuation);
  Object flush(Continuation continuation);

  Object getSnapshot(Continuation continuation);

  Object getByKey(String key, Continuation continuation);
  Flow observeChanges();
  Object saveAll(List<AvailableTerminalModel> logs, Continuation continuation);
  Object applyChange(ValsaliaTerminal terminal, Continuation continuation);
  Object updateStatus(ValsaliaPaymentIntegrationStatus status, Continuation continuation);
  Object setEnabled(boolean enabled, Continuation continuation);

  Object reset(Continuation continuation);
  Flow observeEnabled();
  Object fetchConfig(Continuation continuation);

  Object cancel(Continuation continuation);
  Object setFlag(boolean enabled, Continuation continuation);

  Object resume(Continuation continuation);
  Flow observeStatus();
  Object syncNow(Continuation continuation);

  Object pause(Continuation continuation);
  Object refresh(Continuation continuation);
  Object setActive(boolean active, Continuation continuation);
}
