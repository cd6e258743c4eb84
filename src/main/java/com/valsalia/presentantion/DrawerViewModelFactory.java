/*
 * Builds DrawerViewModel instances for dependency injection from eight providers: a MainDorviVo
 * router, an ObserveNavigationDrawerValuesCase, an OpenBackOfficeUrlCase, two date-time cases, an
 * AppPackageLookupCase, a FirmwareUpdateStateCase and a CoroutineScope. create stores the
 * providers; get() reads each once, in field order, and passes the values to newInstance, which
 * calls the DrawerViewModel constructor positionally. Each get() yields a new view model; reuse of
 * the parts inside depends on the providers.
 */
package com.valsalia.presentantion;

import com.valsalia.domain.interactor.apps.AppPackageLookupCase;
import com.valsalia.domain.interactor.datetime.GetIsSystemDateTimeCorrectCase;
import com.valsalia.domain.interactor.datetime.SetIsDateTimeDialogShowedCase;
import com.valsalia.domain.interactor.login.OpenBackOfficeUrlCase;
import com.valsalia.domain.interactor.main.ObserveNavigationDrawerValuesCase;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateStateCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class DrawerViewModelFactory implements Factory<DrawerViewModel> {
  /**
   * PermissionPresenterFactory builds a new MainDorviVo on each get(), so whether this router is
   * shared with other screens depends on how this provider is bound.
   */
  private final Provider<MainDorviVo> routerProvider;

  private final Provider<ObserveNavigationDrawerValuesCase> observeDrawerValuesProvider;

  private final Provider<OpenBackOfficeUrlCase> openBackOfficeUrlProvider;

  private final Provider<GetIsSystemDateTimeCorrectCase> systemDateTimeCheckProvider;

  private final Provider<SetIsDateTimeDialogShowedCase> dateTimeDialogSetterProvider;

  /**
   * Supplies the AppPackageLookupCase passed sixth, despite the field name.
   */
  private final Provider<AppPackageLookupCase> appsInteractorProvider;

  /**
   * Supplies the FirmwareUpdateStateCase passed seventh, despite the field name.
   */
  private final Provider<FirmwareUpdateStateCase> settingsInteractorProvider;

  /**
   * Only handed on to the view model; this factory neither creates nor cancels the scope, so its
   * lifetime belongs to whoever binds the provider.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Private, so instances come only from create.
   */
  private DrawerViewModelFactory(Provider<MainDorviVo> routerProvider,
      Provider<ObserveNavigationDrawerValuesCase> observeDrawerValuesProvider,
      Provider<OpenBackOfficeUrlCase> openBackOfficeUrlProvider,
      Provider<GetIsSystemDateTimeCorrectCase> systemDateTimeCheckProvider,
      Provider<SetIsDateTimeDialogShowedCase> dateTimeDialogSetterProvider,
      Provider<AppPackageLookupCase> appsInteractorProvider,
      Provider<FirmwareUpdateStateCase> settingsInteractorProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.routerProvider = routerProvider;
    this.observeDrawerValuesProvider = observeDrawerValuesProvider;
    this.openBackOfficeUrlProvider = openBackOfficeUrlProvider;
    this.systemDateTimeCheckProvider = systemDateTimeCheckProvider;
    this.dateTimeDialogSetterProvider = dateTimeDialogSetterProvider;
    this.appsInteractorProvider = appsInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static DrawerViewModelFactory create(Provider<MainDorviVo> routerProvider,
      Provider<ObserveNavigationDrawerValuesCase> observeDrawerValuesProvider,
      Provider<OpenBackOfficeUrlCase> openBackOfficeUrlProvider,
      Provider<GetIsSystemDateTimeCorrectCase> systemDateTimeCheckProvider,
      Provider<SetIsDateTimeDialogShowedCase> dateTimeDialogSetterProvider,
      Provider<AppPackageLookupCase> appsInteractorProvider,
      Provider<FirmwareUpdateStateCase> settingsInteractorProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new DrawerViewModelFactory(routerProvider, observeDrawerValuesProvider, openBackOfficeUrlProvider, systemDateTimeCheckProvider, dateTimeDialogSetterProvider, appsInteractorProvider, settingsInteractorProvider, coroutineScopeProvider);
  }

  /**
   * Builds a view model from concrete values without providers; argument order mirrors the
   * DrawerViewModel constructor.
   */
  public static DrawerViewModel newInstance(MainDorviVo router,
      ObserveNavigationDrawerValuesCase observeDrawerValues,
      OpenBackOfficeUrlCase openBackOfficeUrl,
      GetIsSystemDateTimeCorrectCase systemDateTimeCheck,
      SetIsDateTimeDialogShowedCase dateTimeDialogSetter,
      AppPackageLookupCase appsInteractor, FirmwareUpdateStateCase settingsInteractor,
      CoroutineScope coroutineScope) {
    return new DrawerViewModel(router, observeDrawerValues, openBackOfficeUrl, systemDateTimeCheck, dateTimeDialogSetter, appsInteractor, settingsInteractor, coroutineScope);
  }

  @Override
  public DrawerViewModel get() {
    // Java evaluates these arguments left to right, so providers run from router to scope; if one
    // throws, the later ones are not called and no view model is built.
    return newInstance(routerProvider.get(), observeDrawerValuesProvider.get(), openBackOfficeUrlProvider.get(), systemDateTimeCheckProvider.get(), dateTimeDialogSetterProvider.get(), appsInteractorProvider.get(), settingsInteractorProvider.get(), coroutineScopeProvider.get());
  }
}
