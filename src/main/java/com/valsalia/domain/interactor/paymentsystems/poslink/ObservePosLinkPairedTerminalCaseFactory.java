/*
 * Supplies ObservePosLinkPairedTerminalCase objects to Dagger. create() stores providers for a
 * PosLinkRepository, a TaskExecutor and a PermissionSource, and get() reads each provider once,
 * casts the values and forwards them to newInstance(), so each call builds a separate case.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink;

import com.valsalia.domain.repository.PosLinkRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ObservePosLinkPairedTerminalCaseFactory implements Factory<ObservePosLinkPairedTerminalCase> {
  private final Provider posLinkTerminalRepository;

  private final Provider mapper;

  private final Provider scheduler;

  /**
   * Private, so create() is the only way to obtain the factory.
   */
  private ObservePosLinkPairedTerminalCaseFactory(Provider posLinkTerminalRepository,
      Provider mapper, Provider scheduler) {
    this.posLinkTerminalRepository = posLinkTerminalRepository;
    this.mapper = mapper;
    this.scheduler = scheduler;
  }

  @Override
  public ObservePosLinkPairedTerminalCase get() {
    // The casts are unchecked at compile time because the providers are raw, so a wrong type
    // surfaces here as ClassCastException.
    return newInstance((PosLinkRepository) posLinkTerminalRepository.get(), (TaskExecutor) mapper.get(), (PermissionSource) scheduler.get());
  }

  public static ObservePosLinkPairedTerminalCaseFactory create(Provider posLinkTerminalRepository,
      Provider mapper, Provider scheduler) {
    return new ObservePosLinkPairedTerminalCaseFactory(posLinkTerminalRepository, mapper, scheduler);
  }

  public static ObservePosLinkPairedTerminalCase newInstance(
      PosLinkRepository posLinkTerminalRepository, TaskExecutor mapper, PermissionSource scheduler) {
    return new ObservePosLinkPairedTerminalCase(posLinkTerminalRepository, mapper, scheduler);
  }
}
