package com.valsalia.presentantion.apps.appsoption;

import com.valsalia.domain.interactor.apps.AppsDetailCase;
import com.valsalia.domain.interactor.apps.AppsInteractor;
import com.valsalia.domain.interactor.apps.GetAppsCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new AppsOptionViewModel on every get(); no instance is cached here.
 */
public final class AppsOptionViewModelFactory implements Factory<AppsOptionViewModel>{
   private final Provider<AppsInteractor> appsInteractorProvider;

   private final Provider<AppsDetailCase> appsPreferencesProvider;

   private final Provider<GetAppsCase> getAppsCaseProvider;

   private final Provider<CoroutineScope> coroutineScopeProvider;

   private AppsOptionViewModelFactory(Provider<AppsInteractor> appsInteractorProvider,
       Provider<AppsDetailCase> appsPreferencesProvider, Provider<GetAppsCase> getAppsCaseProvider,
       Provider<CoroutineScope> coroutineScopeProvider) {
     this.appsInteractorProvider = appsInteractorProvider;
     this.appsPreferencesProvider = appsPreferencesProvider;
     this.getAppsCaseProvider = getAppsCaseProvider;
     this.coroutineScopeProvider = coroutineScopeProvider;
   }

   @Override
   public AppsOptionViewModel get() {
     // Each call pulls a fresh value from every provider, in constructor order.
     return newInstance(appsInteractorProvider.get(), appsPreferencesProvider.get(), getAppsCaseProvider.get(),
         coroutineScopeProvider.get());
   }

   public static AppsOptionViewModelFactory create(
       Provider<AppsInteractor> appsInteractorProvider,
       Provider<AppsDetailCase> appsPreferencesProvider, Provider<GetAppsCase> getAppsCaseProvider,
       Provider<CoroutineScope> coroutineScopeProvider) {
     return new AppsOptionViewModelFactory(appsInteractorProvider, appsPreferencesProvider,
         getAppsCaseProvider, coroutineScopeProvider);
   }

   /**
    * Argument order must match the AppsOptionViewModel constructor; appsPreferences is an
    * AppsDetailCase.
    */
   public static AppsOptionViewModel newInstance(AppsInteractor appsInteractor,
       AppsDetailCase appsPreferences, GetAppsCase getAppsCase, CoroutineScope coroutineScope) {
     return new AppsOptionViewModel(appsInteractor, appsPreferences, getAppsCase, coroutineScope);
   }
}
