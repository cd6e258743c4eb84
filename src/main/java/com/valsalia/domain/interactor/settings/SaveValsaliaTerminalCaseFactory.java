/*
 * Dagger factory for SaveValsaliaTerminalCase: create stores the three providers, and get()
 * resolves each one on every call before delegating to newSaveValsaliaTerminalCase. Callers that
 * already hold resolved values can call newSaveValsaliaTerminalCase directly.
 */
package com.valsalia.domain.interactor.settings;

import app.valsalia.ValsaliaPaymentRemote;
import com.valsalia.domain.repository.SyncStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Produces a new SaveValsaliaTerminalCase per get(), combining the ValsaliaPaymentRemote held as
 * terminalService with the SyncStatusRepository and a dispatcher.
 */
public final class SaveValsaliaTerminalCaseFactory implements Factory<SaveValsaliaTerminalCase> {
  private final Provider<ValsaliaPaymentRemote> terminalService;

  private final Provider<SyncStatusRepository> terminalRepository;

  private final Provider<CoroutineDispatcher> dispatcher;

  /**
   * Private, so instances come only through create, which passes the providers in the order
   * terminalService, terminalRepository, dispatcher.
   */
  private SaveValsaliaTerminalCaseFactory(
      Provider<ValsaliaPaymentRemote> terminalService,
      Provider<SyncStatusRepository> terminalRepository,
      Provider<CoroutineDispatcher> dispatcher) {
    this.terminalService = terminalService;
    this.terminalRepository = terminalRepository;
    this.dispatcher = dispatcher;
  }

  @Override
  public SaveValsaliaTerminalCase get() {
    // No scoping happens here, so whether the remote, repository and dispatcher are shared across
    // calls depends on what the passed providers return.
    return newSaveValsaliaTerminalCase(terminalService.get(), terminalRepository.get(), dispatcher.get());  }

  public static SaveValsaliaTerminalCaseFactory create(
      Provider<ValsaliaPaymentRemote> terminalService,
      Provider<SyncStatusRepository> terminalRepository,
      Provider<CoroutineDispatcher> dispatcher) {
    return new SaveValsaliaTerminalCaseFactory(terminalService, terminalRepository, dispatcher);
  }

  public static SaveValsaliaTerminalCase newSaveValsaliaTerminalCase(
      ValsaliaPaymentRemote terminalService, SyncStatusRepository terminalRepository,
      CoroutineDispatcher dispatcher) {
    // Plain constructor call with no null checks, so any null argument passes straight into
    // SaveValsaliaTerminalCase.
    return new SaveValsaliaTerminalCase(terminalService, terminalRepository, dispatcher);
  }
}
