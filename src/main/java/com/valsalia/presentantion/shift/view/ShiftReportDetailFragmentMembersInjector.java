/*
 * Static helpers write a formatter parser and payment type resources into a
 * ShiftReportDetailFragment's fields. Each helper touches exactly one field, so either may run
 * first.
 */
package com.valsalia.presentantion.shift.view;

import com.valsalia.domain.service.FormatterParser;
import com.valsalia.presentantion.core.PaymentTypeResources;

import dagger.MembersInjector;

public abstract class ShiftReportDetailFragmentMembersInjector implements MembersInjector<ShiftReportDetailFragment> {
    public static void injectShiftService(ShiftReportDetailFragment instance, FormatterParser formatterParser) {
        instance.formatterParser = formatterParser;
    }

    public static void injectCorePresenter(ShiftReportDetailFragment instance, PaymentTypeResources paymentTypeResources) {
        instance.paymentTypeResources = paymentTypeResources;
    }
}
