/*
 * Produces OpenBackOfficeUrlCase objects under Dagger's Factory contract from five providers: a
 * BackOfficeRemote, a MerchantRepository, an ISystemServices, a TaskExecutor and a
 * PermissionSource. create wraps them. Each get() resolves the five values once and hands them
 * through newInstance to the case constructor in that order.
 */
package com.valsalia.domain.interactor.login;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.service.ISystemServices;

import remote.BackOfficeRemote;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class OpenBackOfficeUrlCaseFactory implements Factory<OpenBackOfficeUrlCase> {
  /**
   * Supplies the BackOfficeRemote, passed first to the case.
   */
  private final Provider<BackOfficeRemote> firstUseCaseProvider;

  /**
   * Supplies the MerchantRepository, which arrives as merchantRepository.
   */
  private final Provider<MerchantRepository> repositoryProvider;

  /**
   * Supplies the ISystemServices, the third constructor argument.
   */
  private final Provider<ISystemServices> systemServicesProvider;

  private final Provider<TaskExecutor> secondUseCaseProvider;

  private final Provider<PermissionSource> thirdUseCaseProvider;

  private OpenBackOfficeUrlCaseFactory(Provider<BackOfficeRemote> firstUseCaseProvider,
      Provider<MerchantRepository> repositoryProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<TaskExecutor> secondUseCaseProvider,
      Provider<PermissionSource> thirdUseCaseProvider) {
    this.firstUseCaseProvider = firstUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
    this.thirdUseCaseProvider = thirdUseCaseProvider;
  }

  @Override
  public OpenBackOfficeUrlCase get() {
    // Resolves remote, merchant repository, system services, executor and permissions left to
    // right. It constructs a fresh case per call.
    return newInstance(firstUseCaseProvider.get(), repositoryProvider.get(), systemServicesProvider.get(), secondUseCaseProvider.get(), thirdUseCaseProvider.get());
  }

  public static OpenBackOfficeUrlCaseFactory create(
      Provider<BackOfficeRemote> firstUseCaseProvider,
      Provider<MerchantRepository> repositoryProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<TaskExecutor> secondUseCaseProvider,
      Provider<PermissionSource> thirdUseCaseProvider) {
    return new OpenBackOfficeUrlCaseFactory(firstUseCaseProvider, repositoryProvider, systemServicesProvider, secondUseCaseProvider, thirdUseCaseProvider);
  }

  /**
   * Builds the case from resolved values, with the parameter order matching the constructor.
   */
  public static OpenBackOfficeUrlCase newInstance(BackOfficeRemote backOfficeRemote,
      MerchantRepository merchantRepository, ISystemServices systemServices, TaskExecutor executor,
      PermissionSource permissions) {
    return new OpenBackOfficeUrlCase(backOfficeRemote, merchantRepository, systemServices, executor, permissions);
  }
}
