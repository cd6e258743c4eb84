/*
 * Produces RestorePasswordCase objects under Dagger's Factory contract, from providers of a
 * RegistrationService, a TaskExecutor and a PermissionSource. create wraps the providers. get()
 * resolves one value from each and passes the three through newInstance to the case's constructor.
 */
package com.valsalia.domain.interactor.login;

import app.valsalia.RegistrationService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class RestorePasswordCaseFactory implements Factory<RestorePasswordCase> {
  /**
   * Despite its name, this field supplies the RegistrationService, which goes first to the case.
   */
  private final Provider<RegistrationService> firstUseCaseProvider;

  private final Provider<TaskExecutor> secondUseCaseProvider;

  private final Provider<PermissionSource> thirdUseCaseProvider;

  private RestorePasswordCaseFactory(Provider<RegistrationService> firstUseCaseProvider,
      Provider<TaskExecutor> secondUseCaseProvider,
      Provider<PermissionSource> thirdUseCaseProvider) {
    this.firstUseCaseProvider = firstUseCaseProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
    this.thirdUseCaseProvider = thirdUseCaseProvider;
  }

  @Override
  public RestorePasswordCase get() {
    // The registration service is resolved first, then the executor, then permissions. Each call
    // constructs a new case.
    return newInstance(firstUseCaseProvider.get(), secondUseCaseProvider.get(), thirdUseCaseProvider.get());
  }

  public static RestorePasswordCaseFactory create(
      Provider<RegistrationService> firstUseCaseProvider,
      Provider<TaskExecutor> secondUseCaseProvider,
      Provider<PermissionSource> thirdUseCaseProvider) {
    return new RestorePasswordCaseFactory(firstUseCaseProvider, secondUseCaseProvider, thirdUseCaseProvider);
  }

  /**
   * The argument order here has to follow the RestorePasswordCase constructor.
   */
  public static RestorePasswordCase newInstance(RegistrationService registrationService,
      TaskExecutor executor, PermissionSource permissions) {
    return new RestorePasswordCase(registrationService, executor, permissions);
  }
}
