package com.valsalia.presentantion.settings.cds;

import com.valsalia.domain.interactor.cds.CustomerDisplayInteractor;

import dagger.MembersInjector;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({
        "rawtypes",
        "unchecked"
})
public abstract class EditCustomerDisplayFragmentMembersInjector implements MembersInjector<EditCustomerDisplayFragment> {
    // Assigns the interactor field directly, so the fragment has no interactor until this method
    // has run.
    public static void injectInteractor(@NotNull EditCustomerDisplayFragment instance,
                                        @NotNull final CustomerDisplayInteractor interactor) {
        instance.interactor = interactor;
    }
}
