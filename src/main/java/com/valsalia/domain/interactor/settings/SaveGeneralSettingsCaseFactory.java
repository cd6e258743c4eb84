/*
 * Builds SaveGeneralSettingsCase instances for Dagger: create stores three providers in a factory,
 * and each get() resolves every provider once and hands the results to newSaveGeneralSettingsCase,
 * which calls the constructor. Nothing is cached, so each get() returns a new case built from new
 * provider lookups.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class SaveGeneralSettingsCaseFactory implements Factory<SaveGeneralSettingsCase> {
  private final Provider<SettingsRepository> repository;

  private final Provider<TaskExecutor> settingsProvider;

  private final Provider<PermissionSource> settingsValidator;

  /**
   * Private, so instances come only from create.
   */
  private SaveGeneralSettingsCaseFactory(Provider<SettingsRepository> repository,
      Provider<TaskExecutor> settingsProvider, Provider<PermissionSource> settingsValidator) {
    this.repository = repository;
    this.settingsProvider = settingsProvider;
    this.settingsValidator = settingsValidator;
  }

  @Override
  public SaveGeneralSettingsCase get() {
    // Argument order matches the constructor: the repository, then the TaskExecutor held as
    // settingsProvider, then the PermissionSource held as settingsValidator.
    return newSaveGeneralSettingsCase(repository.get(), settingsProvider.get(), settingsValidator.get());  }

  public static SaveGeneralSettingsCaseFactory create(
      Provider<SettingsRepository> repository, Provider<TaskExecutor> settingsProvider,
      Provider<PermissionSource> settingsValidator) {
    return new SaveGeneralSettingsCaseFactory(repository, settingsProvider, settingsValidator);
  }

  public static SaveGeneralSettingsCase newSaveGeneralSettingsCase(
      SettingsRepository repository, TaskExecutor settingsProvider,
      PermissionSource settingsValidator) {
    return new SaveGeneralSettingsCase(repository, settingsProvider, settingsValidator);
  }
}
