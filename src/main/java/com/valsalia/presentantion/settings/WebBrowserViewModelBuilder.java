/*
 * Assembles WebBrowserViewModel instances when one argument, a SettingsDestination, is only known
 * at call time. create stores four providers. build takes the destination from the caller, reads
 * each provider once, and passes everything to newInstance. newInstance calls the constructor with
 * the destination first. Every build call therefore makes a new view model with freshly read
 * dependencies. The assisted factory adapter calls build from its create method.
 */
package com.valsalia.presentantion.settings;

import com.valsalia.domain.interactor.settings.GetBackOfficeUrlWithAuthCase;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"unchecked"})
public final class WebBrowserViewModelBuilder {
    // Supplies the BrowserDependencies that become the second constructor argument.
    private final Provider<BrowserDependencies> dependencyProvider;

    private final Provider<GetBackOfficeUrlWithAuthCase> getBackOfficeUrlWithAuthCaseProvider;

    private final Provider<ISystemServices> systemServicesProvider;

    private final Provider<CoroutineScope> scopeProvider;

    private WebBrowserViewModelBuilder(Provider<BrowserDependencies> dependencyProvider,
                                       Provider<GetBackOfficeUrlWithAuthCase> getBackOfficeUrlWithAuthCaseProvider,
                                       Provider<ISystemServices> systemServicesProvider, Provider<CoroutineScope> scopeProvider) {
        this.dependencyProvider = dependencyProvider;
        this.getBackOfficeUrlWithAuthCaseProvider = getBackOfficeUrlWithAuthCaseProvider;
        this.systemServicesProvider = systemServicesProvider;
        this.scopeProvider = scopeProvider;
    }

    public static @NotNull
    WebBrowserViewModelBuilder create(@NotNull Provider<BrowserDependencies> dependencyProvider,
                                      @NotNull Provider<GetBackOfficeUrlWithAuthCase> getBackOfficeUrlWithAuthCaseProvider,
                                      @NotNull Provider<ISystemServices> systemServicesProvider,
                                      @NotNull Provider<CoroutineScope> scopeProvider) {
        return new WebBrowserViewModelBuilder(dependencyProvider, getBackOfficeUrlWithAuthCaseProvider, systemServicesProvider, scopeProvider);
    }

    // Static entry point for callers that already hold every dependency. The order args,
    // dependencies, URL case, system services, scope must match the WebBrowserViewModel
    // constructor.
    public static @NotNull
    WebBrowserViewModel newInstance(@NotNull SettingsDestination args,
                                    @NotNull BrowserDependencies dependencies,
                                    @NotNull GetBackOfficeUrlWithAuthCase getBackOfficeUrlWithAuthCase,
                                    @NotNull ISystemServices systemServices, @NotNull CoroutineScope scope) {
        return new WebBrowserViewModel(args, dependencies, getBackOfficeUrlWithAuthCase, systemServices, scope);
    }

    // The caller's args comes first. The four providers are then read left to right, once per
    // call.
    public @NotNull
    WebBrowserViewModel build(@NotNull SettingsDestination args) {
        return WebBrowserViewModelBuilder.newInstance(args, this.dependencyProvider.get(), this.getBackOfficeUrlWithAuthCaseProvider.get(), this.systemServicesProvider.get(), this.scopeProvider.get());
    }
}
