/*
 * Builds CustomerDisplaysViewModel instances from six providers. create stores the providers
 * without calling them. Each get call reads all six, in constructor order, and passes the values
 * to newInstance, which calls the view model constructor directly. The result is a new view model
 * per get call. That view model receives the EditCdsDependenciesProvider, a MenuSettingsRouter, a
 * SettingsDorviVo, an ObserveCustomerDisplayCase, a RemoveCustomerDisplayCase and a
 * CoroutineScope.
 */
package com.valsalia.presentantion.settings.cds;

import com.valsalia.domain.interactor.settings.ObserveCustomerDisplayCase;
import com.valsalia.domain.interactor.settings.RemoveCustomerDisplayCase;
import com.valsalia.presentantion.settings.view.SettingsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.flow.settings.MenuSettingsRouter;

@SuppressWarnings({"unchecked"})
public final class CustomerDisplaysViewModelFactory implements Factory<CustomerDisplaysViewModel> {
    private final Provider<EditCdsDependenciesProvider> flowProvider;

    // Despite its name, this supplies the MenuSettingsRouter, which reaches the view model as
    // dorviVo.
    private final Provider<MenuSettingsRouter> dorviVoProvider;

    // Supplies the SettingsDorviVo, which reaches the view model as navigator.
    private final Provider<SettingsDorviVo> navigatorProvider;

    // Supplies an ObserveCustomerDisplayCase, passed on under the name saveCase. Field names in
    // this class do not match their types, so go by the type when changing bindings.
    private final Provider<ObserveCustomerDisplayCase> saveCaseProvider;

    private final Provider<RemoveCustomerDisplayCase> removeCaseProvider;

    private final Provider<CoroutineScope> scopeProvider;

    private CustomerDisplaysViewModelFactory(Provider<EditCdsDependenciesProvider> flowProvider,
                                             Provider<MenuSettingsRouter> dorviVoProvider,
                                             Provider<SettingsDorviVo> navigatorProvider, Provider<ObserveCustomerDisplayCase> saveCaseProvider,
                                             Provider<RemoveCustomerDisplayCase> removeCaseProvider,
                                             Provider<CoroutineScope> scopeProvider) {
        this.flowProvider = flowProvider;
        this.dorviVoProvider = dorviVoProvider;
        this.navigatorProvider = navigatorProvider;
        this.saveCaseProvider = saveCaseProvider;
        this.removeCaseProvider = removeCaseProvider;
        this.scopeProvider = scopeProvider;
    }

    // The only entry point, because the constructor is private. Its parameter order must match
    // that constructor's.
    public static @NotNull
    CustomerDisplaysViewModelFactory create(@NotNull Provider<EditCdsDependenciesProvider> flowProvider,
                                            @NotNull Provider<MenuSettingsRouter> dorviVoProvider,
                                            @NotNull Provider<SettingsDorviVo> navigatorProvider,
                                            @NotNull Provider<ObserveCustomerDisplayCase> saveCaseProvider,
                                            @NotNull Provider<RemoveCustomerDisplayCase> removeCaseProvider,
                                            @NotNull Provider<CoroutineScope> scopeProvider) {
        return new CustomerDisplaysViewModelFactory(flowProvider, dorviVoProvider, navigatorProvider, saveCaseProvider, removeCaseProvider, scopeProvider);
    }

    // Parameter order mirrors the CustomerDisplaysViewModel constructor. MenuSettingsRouter and
    // SettingsDorviVo are distinct types, so swapping them fails to compile.
    public static @NotNull
    CustomerDisplaysViewModel newInstance(@NotNull EditCdsDependenciesProvider flow,
                                          @NotNull MenuSettingsRouter dorviVo, @NotNull SettingsDorviVo navigator,
                                          @NotNull ObserveCustomerDisplayCase saveCase,
                                          @NotNull RemoveCustomerDisplayCase removeCase, @NotNull CoroutineScope scope) {
        return new CustomerDisplaysViewModel(flow, dorviVo, navigator, saveCase, removeCase, scope);
    }

    @Override
    public @Nullable
    CustomerDisplaysViewModel get() {
        // Reads each provider exactly once per call, from flow through scope, matching the
        // parameter order of newInstance.
        return CustomerDisplaysViewModelFactory.newInstance(this.flowProvider.get(), this.dorviVoProvider.get(), this.navigatorProvider.get(), this.saveCaseProvider.get(), this.removeCaseProvider.get(), this.scopeProvider.get());
    }
}
