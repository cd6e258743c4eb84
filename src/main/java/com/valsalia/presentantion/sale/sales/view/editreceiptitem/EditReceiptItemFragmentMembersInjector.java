package com.valsalia.presentantion.sale.sales.view.editreceiptitem;

import com.valsalia.domain.service.FormatterParser;
import domain.LabelFormatter;

import dagger.MembersInjector;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({
        "rawtypes",
        "unchecked"
})
public abstract class EditReceiptItemFragmentMembersInjector implements MembersInjector<EditReceiptItemFragment> {
    // Stores the LabelFormatter in the fragment's formatHelper field.
    public static void injectFirstDependency(@NotNull EditReceiptItemFragment instance,
                                             @NotNull final LabelFormatter formatHelper) {
        instance.formatHelper = formatHelper;
    }

    // Stores the FormatterParser in formatterParser. Like formatHelper, it is assigned directly,
    // so the field must stay visible to this package.
    public static void injectSecondDependency(@NotNull EditReceiptItemFragment instance,
                                              @NotNull final FormatterParser formatterParser) {
        instance.formatterParser = formatterParser;
    }
}
