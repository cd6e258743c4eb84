/*
 * Produces a ViewModel by delegating to a module object. get reads the flow and assisted-factory
 * providers and passes them, together with the stored module, to provideViewModel.
 * provideViewModel calls the module's createViewModel. The module is held directly rather than
 * through a provider, so every get call uses the same module object.
 */
package com.valsalia.presentantion.settings.cds;

import androidx.lifecycle.ViewModel;


import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unchecked"})
public final class EditCustomerDisplayModuleViewModelFactory implements Factory<ViewModel> {
    // Stored as given, never replaced, and used by every get call.
    private final EditCdsViewModelFactory module;

    private final Provider<EditCdsDependenciesProvider> flowProvider;

    private final Provider<EditCustomerDisplayViewModel.Factory> assistedFactoryProvider;

    private EditCustomerDisplayModuleViewModelFactory(EditCdsViewModelFactory module,
                                                      Provider<EditCdsDependenciesProvider> flowProvider,
                                                      Provider<EditCustomerDisplayViewModel.Factory> assistedFactoryProvider) {
        this.module = module;
        this.flowProvider = flowProvider;
        this.assistedFactoryProvider = assistedFactoryProvider;
    }

    public static @NotNull
    EditCustomerDisplayModuleViewModelFactory create(@NotNull EditCdsViewModelFactory module,
                                                     @NotNull Provider<EditCdsDependenciesProvider> flowProvider,
                                                     @NotNull Provider<EditCustomerDisplayViewModel.Factory> assistedFactoryProvider) {
        return new EditCustomerDisplayModuleViewModelFactory(module, flowProvider, assistedFactoryProvider);
    }

    // Static so the same creation path can be used without a factory instance.
    public static @NotNull
    ViewModel provideViewModel(@NotNull EditCdsViewModelFactory instance,
                               @NotNull EditCdsDependenciesProvider flow,
                               @NotNull EditCustomerDisplayViewModel.Factory assistedFactory) {
        // Throws if createViewModel returns null, so a null never leaves this method even though
        // get is marked nullable.
        return Preconditions.checkNotNullFromProvides(instance.createViewModel(flow, assistedFactory));
    }

    @Override
    public @Nullable
    ViewModel get() {
        // Reads the flow provider, then the assisted-factory provider, once each per call.
        return EditCustomerDisplayModuleViewModelFactory.provideViewModel(this.module, this.flowProvider.get(), this.assistedFactoryProvider.get());
    }
}
