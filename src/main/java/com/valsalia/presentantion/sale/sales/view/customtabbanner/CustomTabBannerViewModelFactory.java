/*
 * Builds CustomTabBannerViewModel instances. create stores three providers. Each get call reads
 * the StringProvider, the LaunchUrlUseCase and the CoroutineScope in that order and passes them to
 * newInstance, which calls the view model constructor with the same order. Every get call
 * therefore produces a new view model.
 */
package com.valsalia.presentantion.sale.sales.view.customtabbanner;

import com.valsalia.domain.interactor.support.LaunchUrlUseCase;
import com.valsalia.presentantion.core.StringProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unchecked"})
public final class CustomTabBannerViewModelFactory implements Factory<CustomTabBannerViewModel> {
    // Supplies the StringProvider passed to the view model as its first argument, core.
    private final Provider<StringProvider> coreProvider;

    // Supplies the LaunchUrlUseCase passed on as supportCase.
    private final Provider<LaunchUrlUseCase> supportCaseProvider;

    private final Provider<CoroutineScope> scopeProvider;

    private CustomTabBannerViewModelFactory(Provider<StringProvider> coreProvider,
                                            Provider<LaunchUrlUseCase> supportCaseProvider, Provider<CoroutineScope> scopeProvider) {
        this.coreProvider = coreProvider;
        this.supportCaseProvider = supportCaseProvider;
        this.scopeProvider = scopeProvider;
    }

    public static @NotNull
    CustomTabBannerViewModelFactory create(@NotNull Provider<StringProvider> coreProvider,
                                           @NotNull Provider<LaunchUrlUseCase> supportCaseProvider,
                                           @NotNull Provider<CoroutineScope> scopeProvider) {
        return new CustomTabBannerViewModelFactory(coreProvider, supportCaseProvider, scopeProvider);
    }

    // Static so that callers already holding the three dependencies can skip the providers. The
    // parameter order core, supportCase, scope must match the view model constructor.
    public static @NotNull
    CustomTabBannerViewModel newInstance(@NotNull StringProvider core,
                                         @NotNull LaunchUrlUseCase supportCase, @NotNull CoroutineScope scope) {
        return new CustomTabBannerViewModel(core, supportCase, scope);
    }

    @Override
    public @Nullable
    CustomTabBannerViewModel get() {
        // Reads all three providers once per call. The CoroutineScope is passed on as-is and is
        // not managed here.
        return CustomTabBannerViewModelFactory.newInstance(this.coreProvider.get(), this.supportCaseProvider.get(), this.scopeProvider.get());
    }
}
