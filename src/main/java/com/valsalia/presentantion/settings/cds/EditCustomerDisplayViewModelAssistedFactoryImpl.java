/*
 * Adapts EditCustomerDisplayViewModelBuilder to the EditCustomerDisplayViewModel.Factory
 * interface. provide wraps one new adapter in an InstanceFactory, so the returned provider always
 * gives that same adapter. Each create call hands the caller's Args to builder.build, which reads
 * the other dependencies at that moment and returns a new view model.
 */
package com.valsalia.presentantion.settings.cds;

import com.valsalia.presentantion.settings.cds.EditCustomerDisplayViewModel.Args;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"unchecked"})
public final class EditCustomerDisplayViewModelAssistedFactoryImpl implements EditCustomerDisplayViewModel.Factory {
    private final EditCustomerDisplayViewModelBuilder builder;

    EditCustomerDisplayViewModelAssistedFactoryImpl(EditCustomerDisplayViewModelBuilder builder) {
        this.builder = builder;
    }

    public static @NotNull
    Provider<EditCustomerDisplayViewModel.Factory> provide(@NotNull EditCustomerDisplayViewModelBuilder builder) {
        return InstanceFactory.create(new EditCustomerDisplayViewModelAssistedFactoryImpl(builder));
    }

    @Override
    public @NotNull
    EditCustomerDisplayViewModel create(@NotNull Args args) {
        return this.builder.build(args);
    }
}
