package com.valsalia.presentantion.settings.cds;

import com.valsalia.domain.interactor.cds.ScanCDSCase;

import dagger.MembersInjector;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({
        "rawtypes",
        "unchecked"
})
public abstract class EditCustomerDisplayFragmentMembersInjector implements MembersInjector<EditCustomerDisplayFragment> {
    // Assigns the display-scan case field directly, so the fragment has none until this method
    // has run.
    public static void injectInteractor(@NotNull EditCustomerDisplayFragment instance,
                                        @NotNull final ScanCDSCase interactor) {
        instance.searchCDSCase = interactor;
    }
}
