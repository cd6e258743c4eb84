/*
 * Static helpers assign a drawer communicator, a formatter parser and payment type resources
 * directly into a CurrentShiftFragment's fields. Each helper writes one field and nothing else, so
 * they may run in any order.
 */
package com.valsalia.presentantion.shift.view;

import com.valsalia.domain.service.FormatterParser;
import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.core.PaymentTypeResources;

import dagger.MembersInjector;

public abstract class CurrentShiftFragmentMembersInjector implements MembersInjector<CurrentShiftFragment> {
    public static void injectDrawerCommunicator(CurrentShiftFragment instance, DrawerCommunicator drawerCommunicator) {
        instance.drawerCommunicator = drawerCommunicator;
    }

    public static void injectShiftService(CurrentShiftFragment instance, FormatterParser shiftService) {
        instance.formatterParser = shiftService;
    }

    /**
     * Writes into paymentTypeResources. That field must not be private, because this assignment is
     * made from another class in the same package.
     */
    public static void injectCorePresenter(CurrentShiftFragment instance, PaymentTypeResources corePresenter) {
        instance.paymentTypeResources = corePresenter;
    }
}
