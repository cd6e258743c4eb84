/*
 * A lone static helper sets a ShiftInitFragment's parser field to the given FormatterParser,
 * replacing any earlier value.
 */
package com.valsalia.presentantion.shift.view;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class ShiftInitFragmentMembersInjector implements MembersInjector<ShiftInitFragment> {
    public static void injectShiftService(ShiftInitFragment instance, FormatterParser shiftService) {
        instance.parser = shiftService;
    }
}
