/*
 * Supplies LookupTables to Dagger by passing an Android Context and a CountryNameProvider to
 * DataModule.provideCountryNameRepository. create stores the module and both providers. get
 * resolves them, Context first, and hands them to the static providePermissionService, which
 * throws NullPointerException if the module returns null.
 */
package com.valsalia.data.di.module;

import android.content.Context;

import com.valsalia.domain.service.CountryNameProvider;
import com.valsalia.domain.service.LookupTables;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PermissionServiceFactory implements Factory<LookupTables> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  /**
   * Its value becomes the module's second argument, which the static method calls preferences.
   */
  private final Provider<CountryNameProvider> preferencesProvider;

  private PermissionServiceFactory(DataModule module, Provider<Context> contextProvider,
      Provider<CountryNameProvider> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static LookupTables providePermissionService(DataModule instance, Context context,
      CountryNameProvider preferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideCountryNameRepository(context, preferences));
  }

  public static PermissionServiceFactory create(DataModule module,
      Provider<Context> contextProvider, Provider<CountryNameProvider> preferencesProvider) {
    return new PermissionServiceFactory(module, contextProvider, preferencesProvider);
  }

  @Override
  public LookupTables get() {
    // If the Context provider throws, the CountryNameProvider is never requested and the module is
    // not called.
    return providePermissionService(module, contextProvider.get(), preferencesProvider.get());
  }
}
