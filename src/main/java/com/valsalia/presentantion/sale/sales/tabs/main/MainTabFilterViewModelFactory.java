/*
 * Builds MainTabFilterViewModel instances from two providers. create stores the providers. get
 * reads both of them on every call and passes the values to newInstance, which constructs the view
 * model with the observe case first and the update case second. A fresh view model is created per
 * get call. Whether the two cases are shared between view models depends on how their providers
 * are bound, not on this class.
 */
package com.valsalia.presentantion.sale.sales.tabs.main;

import com.valsalia.domain.interactor.items.ObserveMainTabFilterCase;
import com.valsalia.domain.interactor.items.UpdateCurrentMainTabFilterCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unchecked"})
public final class MainTabFilterViewModelFactory implements Factory<MainTabFilterViewModel> {
    // Read on every get call. Its value becomes the view model's first constructor argument.
    private final Provider<ObserveMainTabFilterCase> observeMainTabFilterCaseProvider;

    private final Provider<UpdateCurrentMainTabFilterCase> updateCurrentMainTabFilterCaseProvider;

    private MainTabFilterViewModelFactory(Provider<ObserveMainTabFilterCase> observeMainTabFilterCaseProvider,
                                          Provider<UpdateCurrentMainTabFilterCase> updateCurrentMainTabFilterCaseProvider) {
        this.observeMainTabFilterCaseProvider = observeMainTabFilterCaseProvider;
        this.updateCurrentMainTabFilterCaseProvider = updateCurrentMainTabFilterCaseProvider;
    }

    public static @NotNull
    MainTabFilterViewModelFactory create(@NotNull Provider<ObserveMainTabFilterCase> observeMainTabFilterCaseProvider,
                                         @NotNull Provider<UpdateCurrentMainTabFilterCase> updateCurrentMainTabFilterCaseProvider) {
        return new MainTabFilterViewModelFactory(observeMainTabFilterCaseProvider, updateCurrentMainTabFilterCaseProvider);
    }

    // Static so that code already holding both cases can build the view model without providers.
    // The two parameter types differ, so passing them in the wrong order does not compile.
    public static @NotNull
    MainTabFilterViewModel newInstance(@NotNull ObserveMainTabFilterCase observeMainTabFilterCase,
                                       @NotNull UpdateCurrentMainTabFilterCase updateCurrentMainTabFilterCase) {
        return new MainTabFilterViewModel(observeMainTabFilterCase, updateCurrentMainTabFilterCase);
    }

    @Override
    public @Nullable
    MainTabFilterViewModel get() {
        // Reads the observe provider before the update provider, matching the parameter order of
        // newInstance.
        return MainTabFilterViewModelFactory.newInstance(this.observeMainTabFilterCaseProvider.get(), this.updateCurrentMainTabFilterCaseProvider.get());
    }
}
