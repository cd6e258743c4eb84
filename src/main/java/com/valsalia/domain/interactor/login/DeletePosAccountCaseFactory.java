/*
 * Creates DeletePosAccountCase instances under Dagger's Factory contract from six providers: an
 * AuthRemote, a CredentialsRepository, an ISystemServices, an EraseUserDataCase, a
 * ReasonDeleteResources and a CoroutineDispatcher. create stores the providers. get() resolves
 * each of them once per call and passes all six through newInstance, in declared order, to the
 * case constructor. One of the dependencies, EraseUserDataCase, is itself a use case obtained from
 * its own provider.
 */
package com.valsalia.domain.interactor.login;

import com.valsalia.domain.interactor.settings.EraseUserDataCase;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.service.ISystemServices;

import reasons.ReasonDeleteResources;

import remote.AuthRemote;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DeletePosAccountCaseFactory implements Factory<DeletePosAccountCase> {
  /**
   * Supplies the AuthRemote, which the case receives first, as registrationService.
   */
  private final Provider<AuthRemote> firstUseCaseProvider;

  /**
   * Supplies the CredentialsRepository, passed as sessionRepository.
   */
  private final Provider<CredentialsRepository> repositoryProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  /**
   * Yields a separate use case; each get() asks this provider for one.
   */
  private final Provider<EraseUserDataCase> eraseUserDataCaseProvider;

  /**
   * Supplies the ReasonDeleteResources, the fifth constructor argument, despite the field's
   * numbered name.
   */
  private final Provider<ReasonDeleteResources> secondUseCaseProvider;

  /**
   * Supplies the CoroutineDispatcher, which always goes last to the case.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private DeletePosAccountCaseFactory(Provider<AuthRemote> firstUseCaseProvider,
      Provider<CredentialsRepository> repositoryProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<EraseUserDataCase> eraseUserDataCaseProvider,
      Provider<ReasonDeleteResources> secondUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.firstUseCaseProvider = firstUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.eraseUserDataCaseProvider = eraseUserDataCaseProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DeletePosAccountCase get() {
    // Evaluates the providers left to right, from the remote to the dispatcher. Each call returns
    // a distinct DeletePosAccountCase.
    return newInstance(firstUseCaseProvider.get(), repositoryProvider.get(), systemServicesProvider.get(), eraseUserDataCaseProvider.get(), secondUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static DeletePosAccountCaseFactory create(
      Provider<AuthRemote> firstUseCaseProvider,
      Provider<CredentialsRepository> repositoryProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<EraseUserDataCase> eraseUserDataCaseProvider,
      Provider<ReasonDeleteResources> secondUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DeletePosAccountCaseFactory(firstUseCaseProvider, repositoryProvider, systemServicesProvider, eraseUserDataCaseProvider, secondUseCaseProvider, dispatcherProvider);
  }

  /**
   * Accepts already-resolved values and forwards them unchanged in constructor order.
   */
  public static DeletePosAccountCase newInstance(AuthRemote registrationService,
      CredentialsRepository sessionRepository, ISystemServices systemServices,
      EraseUserDataCase eraseUserDataCase, ReasonDeleteResources reasonDeleteResources,
      CoroutineDispatcher dispatcher) {
    return new DeletePosAccountCase(registrationService, sessionRepository, systemServices, eraseUserDataCase, reasonDeleteResources, dispatcher);
  }
}
