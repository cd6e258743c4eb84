/*
 * One static helper writes the given FormatterParser into a ShiftCashManagementFragment's
 * formatterParser field, and stores null unchanged if null is passed.
 */
package com.valsalia.presentantion.shift.view;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class ShiftCashManagementFragmentMembersInjector implements MembersInjector<ShiftCashManagementFragment> {
    public static void injectShiftService(ShiftCashManagementFragment instance, FormatterParser shiftService) {
        instance.formatterParser = shiftService;
    }
}
