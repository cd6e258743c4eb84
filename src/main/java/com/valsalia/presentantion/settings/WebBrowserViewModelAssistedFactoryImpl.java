/*
 * Adapts WebBrowserViewModelBuilder to the Factory2 interface. provide wraps one new adapter in an
 * InstanceFactory, so that provider always returns the same adapter. Each create call forwards the
 * caller's SettingsDestination to builder.build, which pulls the remaining dependencies at that
 * moment.
 */
package com.valsalia.presentantion.settings;

import com.valsalia.presentantion.settings.WebBrowserViewModel.Factory2;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"unchecked"})
public final class WebBrowserViewModelAssistedFactoryImpl implements WebBrowserViewModel.Factory2 {
    private final WebBrowserViewModelBuilder builder;

    WebBrowserViewModelAssistedFactoryImpl(WebBrowserViewModelBuilder builder) {
        this.builder = builder;
    }

    public static @NotNull
    Provider<Factory2> provide(@NotNull WebBrowserViewModelBuilder builder) {
        return InstanceFactory.create(new WebBrowserViewModelAssistedFactoryImpl(builder));
    }

    @Override
    public @NotNull
    WebBrowserViewModel create(@NotNull SettingsDestination destination) {
        return builder.build(destination);
    }
}
