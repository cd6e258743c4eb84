/*
 * Supplies the UseShiftHolder to Dagger by passing a coroutine dispatcher and an
 * OwnerProfileRepository to DataModule.provideUseShiftHolder. create stores both providers. get
 * resolves them, dispatcher first, for the static provideUseShiftHolder, which throws
 * NullPointerException if the module returns null.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.UseShiftHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UseShiftHolderFactory implements Factory<UseShiftHolder> {
  private final DataModule module;

  /**
   * The dispatcher is resolved on every get and handed to the module, which decides where the
   * holder's coroutine work runs.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<OwnerProfileRepository> repositoryProvider;

  private UseShiftHolderFactory(DataModule module,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<OwnerProfileRepository> repositoryProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static UseShiftHolderFactory create(DataModule module,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<OwnerProfileRepository> repositoryProvider) {
    return new UseShiftHolderFactory(module, dispatcherProvider, repositoryProvider);
  }

  public static UseShiftHolder provideUseShiftHolder(DataModule instance,
      CoroutineDispatcher dispatcher, OwnerProfileRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideUseShiftHolder(dispatcher, repository));
  }

  @Override
  public UseShiftHolder get() {
    // Java resolves the dispatcher before the repository. If the dispatcher provider throws, the
    // repository is never requested and the module is not called.
    return provideUseShiftHolder(module, dispatcherProvider.get(), repositoryProvider.get());
  }
}
