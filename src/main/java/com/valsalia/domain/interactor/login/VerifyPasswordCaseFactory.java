/*
 * Produces VerifyPasswordCase instances under Dagger's Factory contract from providers of an
 * AuthRemote, a CredentialsRepository, an ISystemServices and a CoroutineDispatcher. create wraps
 * the providers. get() resolves each once per call and builds the case through newInstance. This
 * factory takes a coroutine dispatcher in place of an executor and permission source.
 */
package com.valsalia.domain.interactor.login;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.service.ISystemServices;

import remote.AuthRemote;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class VerifyPasswordCaseFactory implements Factory<VerifyPasswordCase> {
  /**
   * Holds the AuthRemote, passed first to the case.
   */
  private final Provider<AuthRemote> firstUseCaseProvider;

  /**
   * Supplies the CredentialsRepository, which the case receives as sessionRepository.
   */
  private final Provider<CredentialsRepository> repositoryProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  /**
   * Supplies the CoroutineDispatcher, always the last argument.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private VerifyPasswordCaseFactory(Provider<AuthRemote> firstUseCaseProvider,
      Provider<CredentialsRepository> repositoryProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.firstUseCaseProvider = firstUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public VerifyPasswordCase get() {
    // Resolves remote, credentials, system services and dispatcher left to right. Each call
    // returns a new VerifyPasswordCase.
    return newInstance(firstUseCaseProvider.get(), repositoryProvider.get(), systemServicesProvider.get(), dispatcherProvider.get());
  }

  public static VerifyPasswordCaseFactory create(
      Provider<AuthRemote> firstUseCaseProvider,
      Provider<CredentialsRepository> repositoryProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new VerifyPasswordCaseFactory(firstUseCaseProvider, repositoryProvider, systemServicesProvider, dispatcherProvider);
  }

  /**
   * The AuthRemote is named registrationService here, and the parameters follow the constructor's
   * order.
   */
  public static VerifyPasswordCase newInstance(AuthRemote registrationService,
      CredentialsRepository sessionRepository, ISystemServices systemServices,
      CoroutineDispatcher dispatcher) {
    return new VerifyPasswordCase(registrationService, sessionRepository, systemServices, dispatcher);
  }
}
