/*
 * Assigns a FormatterParser to an ApiBasedOperationFragment's formatterParser field through a
 * static helper. The class is abstract and is used without an instance.
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class ApiBasedOperationFragmentMembersInjector implements MembersInjector<ApiBasedOperationFragment> {
    public static void injectCoreService(ApiBasedOperationFragment instance, FormatterParser formatterParser) {
        instance.formatterParser = formatterParser;
    }
}
