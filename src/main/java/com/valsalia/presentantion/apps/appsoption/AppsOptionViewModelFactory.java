/*
 * Builds AppsOptionViewModel instances for Dagger from four providers. create captures the
 * providers once; each get call asks every provider for a value, in the order lookup case, store
 * case, get-apps case, coroutine scope, and hands them to newInstance, which calls the view-model
 * constructor. Every get call yields a new view model, while whether its dependencies are shared
 * depends on the providers passed in.
 */
package com.valsalia.presentantion.apps.appsoption;

import com.valsalia.domain.interactor.apps.StorePackageCase;
import com.valsalia.domain.interactor.apps.AppPackageLookupCase;
import com.valsalia.domain.interactor.apps.GetAppsCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AppsOptionViewModelFactory implements Factory<AppsOptionViewModel>{
   private final Provider<AppPackageLookupCase> appsInteractorProvider;

   /**
    * Supplies the StorePackageCase that becomes the second, appsPreferences, constructor argument.
    */
   private final Provider<StorePackageCase> appsPreferencesProvider;

   private final Provider<GetAppsCase> getAppsCaseProvider;

   private final Provider<CoroutineScope> coroutineScopeProvider;

   private AppsOptionViewModelFactory(Provider<AppPackageLookupCase> appsInteractorProvider,
       Provider<StorePackageCase> appsPreferencesProvider, Provider<GetAppsCase> getAppsCaseProvider,
       Provider<CoroutineScope> coroutineScopeProvider) {
     this.appsInteractorProvider = appsInteractorProvider;
     this.appsPreferencesProvider = appsPreferencesProvider;
     this.getAppsCaseProvider = getAppsCaseProvider;
     this.coroutineScopeProvider = coroutineScopeProvider;
   }

   @Override
   public AppsOptionViewModel get() {
     // Providers are resolved on every call, left to right, so a provider that throws aborts
     // construction and the providers after it are not consulted.
     return newInstance(appsInteractorProvider.get(), appsPreferencesProvider.get(), getAppsCaseProvider.get(),
         coroutineScopeProvider.get());
   }

   /**
    * Providers are stored as given; get is where each one is first dereferenced.
    */
   public static AppsOptionViewModelFactory create(
       Provider<AppPackageLookupCase> appsInteractorProvider,
       Provider<StorePackageCase> appsPreferencesProvider, Provider<GetAppsCase> getAppsCaseProvider,
       Provider<CoroutineScope> coroutineScopeProvider) {
     return new AppsOptionViewModelFactory(appsInteractorProvider, appsPreferencesProvider,
         getAppsCaseProvider, coroutineScopeProvider);
   }

   /**
    * Argument order must match the AppsOptionViewModel constructor; appsPreferences is an
    * StorePackageCase.
    */
   public static AppsOptionViewModel newInstance(AppPackageLookupCase appsInteractor,
       StorePackageCase appsPreferences, GetAppsCase getAppsCase, CoroutineScope coroutineScope) {
     return new AppsOptionViewModel(appsInteractor, appsPreferences, getAppsCase, coroutineScope);
   }
}
