/*
 * Fills two fields of a CurrentReceiptFragment by direct assignment. injectFirstDependency stores
 * the LabelFormatter in analytics, and injectSecondDependency stores the FormatterParser in
 * formatterParser. Each field stays unset until its own method runs.
 */
package com.valsalia.presentantion.sale.sales.view;

import com.valsalia.domain.service.FormatterParser;
import domain.LabelFormatter;

import dagger.MembersInjector;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({
        "rawtypes",
        "unchecked"
})
public abstract class CurrentReceiptFragmentMembersInjector implements MembersInjector<CurrentReceiptFragment> {
    public static void injectFirstDependency(@NotNull CurrentReceiptFragment instance,
                                             @NotNull final LabelFormatter analytics) {
        instance.analytics = analytics;
    }

    public static void injectSecondDependency(@NotNull CurrentReceiptFragment instance,
                                              @NotNull final FormatterParser formatterParser) {
        instance.formatterParser = formatterParser;
    }
}
