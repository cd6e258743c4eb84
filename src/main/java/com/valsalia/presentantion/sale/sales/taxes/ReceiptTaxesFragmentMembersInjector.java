package com.valsalia.presentantion.sale.sales.taxes;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.MembersInjector;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({
        "rawtypes",
        "unchecked"
})
public abstract class ReceiptTaxesFragmentMembersInjector implements MembersInjector<ReceiptTaxesFragment> {
    // Assigns the parser field directly, so that field must stay visible to this package and
    // not be final.
    public static void injectService(@NotNull ReceiptTaxesFragment instance,
                                     @NotNull final MoneyFormatter service) {
        instance.parser = service;
    }
}
