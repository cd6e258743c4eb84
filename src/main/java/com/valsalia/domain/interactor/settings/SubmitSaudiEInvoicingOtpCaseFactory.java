/*
 * Supplies SubmitSaudiEInvoicingOtpCase to Dagger from five providers: a settings remote, a
 * settings repository, system services, a TaskExecutor and a PermissionSource. create stores them,
 * and get resolves all five in field order and forwards them to newInstance, where this factory
 * calls the case constructor.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.remote.SettingsRemote;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class SubmitSaudiEInvoicingOtpCaseFactory implements Factory<SubmitSaudiEInvoicingOtpCase> {
  private final Provider<SettingsRemote> remote;

  private final Provider<SettingsRepository> settingsRepository;

  private final Provider<ISystemServices> services;

  /**
   * Despite the field name, this provider yields a TaskExecutor from the threading2 package, which
   * is passed as the fourth constructor argument.
   */
  private final Provider<TaskExecutor> firstSender;

  /**
   * This provider yields a PermissionSource that fills the fifth constructor argument; because its
   * type differs from firstSender's, swapping the two fails to compile.
   */
  private final Provider<PermissionSource> secondSender;

  private SubmitSaudiEInvoicingOtpCaseFactory(Provider<SettingsRemote> remote,
      Provider<SettingsRepository> settingsRepository, Provider<ISystemServices> services,
      Provider<TaskExecutor> firstSender, Provider<PermissionSource> secondSender) {
    this.remote = remote;
    this.settingsRepository = settingsRepository;
    this.services = services;
    this.firstSender = firstSender;
    this.secondSender = secondSender;
  }

  @Override
  public SubmitSaudiEInvoicingOtpCase get() {
    // Every call builds a new case, and nothing is cached between calls.
    return newInstance(remote.get(), settingsRepository.get(), services.get(), firstSender.get(), secondSender.get());
  }

  public static SubmitSaudiEInvoicingOtpCaseFactory create(Provider<SettingsRemote> remote,
      Provider<SettingsRepository> settingsRepository, Provider<ISystemServices> services,
      Provider<TaskExecutor> firstSender, Provider<PermissionSource> secondSender) {
    return new SubmitSaudiEInvoicingOtpCaseFactory(remote, settingsRepository, services, firstSender, secondSender);
  }

  public static SubmitSaudiEInvoicingOtpCase newInstance(SettingsRemote remote,
      SettingsRepository settingsRepository, ISystemServices services, TaskExecutor firstSender,
      PermissionSource secondSender) {
    return new SubmitSaudiEInvoicingOtpCase(remote, settingsRepository, services, firstSender, secondSender);
  }
}
