/*
 * A single static helper puts the given FormatterParser into a ShiftClosingFragment's parser
 * field, overwriting whatever the field held.
 */
package com.valsalia.presentantion.shift.view;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class ShiftClosingFragmentMembersInjector implements MembersInjector<ShiftClosingFragment> {
    public static void injectShiftService(ShiftClosingFragment instance, FormatterParser shiftService) {
        instance.parser = shiftService;
    }
}
