/*
 * Builds GetIsUsePredefinedTicketsCase objects for Dagger from one OwnerProfileRepository and the
 * two scheduling types. create stores the three providers, get resolves them each time, and
 * newInstance hands them to the use case constructor.
 */
package com.valsalia.domain.interactor.openreceipts;

import com.valsalia.domain.repository.OwnerProfileRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetIsUsePredefinedTicketsCaseFactory implements Factory<GetIsUsePredefinedTicketsCase> {
  /**
   * Typed OwnerProfileRepository despite the name predefinedTicketsRepositoryProvider. It is the
   * only data dependency the use case receives here.
   */
  private final Provider<OwnerProfileRepository> predefinedTicketsRepositoryProvider;

  private final Provider<TaskExecutor> foregroundSchedulerProvider;

  private final Provider<SchedulerProvider> backgroundSchedulerProvider;

  private GetIsUsePredefinedTicketsCaseFactory(
      Provider<OwnerProfileRepository> predefinedTicketsRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    this.predefinedTicketsRepositoryProvider = predefinedTicketsRepositoryProvider;
    this.foregroundSchedulerProvider = foregroundSchedulerProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public GetIsUsePredefinedTicketsCase get() {
    return newInstance(
        predefinedTicketsRepositoryProvider.get(),
        foregroundSchedulerProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static GetIsUsePredefinedTicketsCaseFactory create(
      Provider<OwnerProfileRepository> predefinedTicketsRepositoryProvider,
      Provider<TaskExecutor> foregroundSchedulerProvider,
      Provider<SchedulerProvider> backgroundSchedulerProvider) {
    return new GetIsUsePredefinedTicketsCaseFactory(
        predefinedTicketsRepositoryProvider,
        foregroundSchedulerProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Builds the use case directly from ready values, in the same order as the fields.
   */
  public static GetIsUsePredefinedTicketsCase newInstance(
      OwnerProfileRepository predefinedTicketsRepository,
      TaskExecutor foregroundScheduler,
      SchedulerProvider backgroundScheduler) {
    return new GetIsUsePredefinedTicketsCase(
        predefinedTicketsRepository,
        foregroundScheduler,
        backgroundScheduler);
  }
}
