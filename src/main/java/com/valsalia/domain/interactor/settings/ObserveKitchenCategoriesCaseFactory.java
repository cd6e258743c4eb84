/*
 * Supplies the kitchen-category observer to Dagger by holding three providers, resolving them in
 * get and passing the values to newInstance. newInstance calls the case constructor with the
 * settings repository, the owner-profile repository and the dispatcher, in that order.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies ObserveKitchenCategoriesCase. The field secondRepository holds an OwnerProfileRepository
 * provider, not a second SettingsRepository.
 */
public final class ObserveKitchenCategoriesCaseFactory implements Factory<ObserveKitchenCategoriesCase> {
  private final Provider<SettingsRepository> settingsRepository;

  private final Provider<OwnerProfileRepository> secondRepository;

  private final Provider<CoroutineDispatcher> dispatcher;

  private ObserveKitchenCategoriesCaseFactory(Provider<SettingsRepository> settingsRepository,
      Provider<OwnerProfileRepository> secondRepository, Provider<CoroutineDispatcher> dispatcher) {
    this.settingsRepository = settingsRepository;
    this.secondRepository = secondRepository;
    this.dispatcher = dispatcher;
  }

  @Override
  public ObserveKitchenCategoriesCase get() {
    // Argument order here must match newInstance and the case constructor. Because the three types
    // differ, a swapped argument fails to compile rather than silently crossing the two
    // repositories.
    return newInstance(settingsRepository.get(), secondRepository.get(), dispatcher.get());
  }

  public static ObserveKitchenCategoriesCaseFactory create(
      Provider<SettingsRepository> settingsRepository, Provider<OwnerProfileRepository> secondRepository,
      Provider<CoroutineDispatcher> dispatcher) {
    return new ObserveKitchenCategoriesCaseFactory(settingsRepository, secondRepository, dispatcher);
  }

  /**
   * Static, so the case can be built from plain values without Provider wrappers.
   */
  public static ObserveKitchenCategoriesCase newInstance(SettingsRepository settingsRepository,
      OwnerProfileRepository secondRepository, CoroutineDispatcher dispatcher) {
    return new ObserveKitchenCategoriesCase(settingsRepository, secondRepository, dispatcher);
  }
}
