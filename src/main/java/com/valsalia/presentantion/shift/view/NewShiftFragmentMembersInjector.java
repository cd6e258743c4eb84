/*
 * Static helpers write a drawer communicator and a formatter parser straight into a
 * NewShiftFragment's fields, one field per call. There is no check, so a null argument is stored
 * as it is.
 */
package com.valsalia.presentantion.shift.view;

import com.valsalia.domain.service.FormatterParser;
import com.valsalia.presentantion.core.DrawerCommunicator;

import dagger.MembersInjector;

public abstract class NewShiftFragmentMembersInjector implements MembersInjector<NewShiftFragment> {
    public static void injectDrawerCommunicator(NewShiftFragment instance, DrawerCommunicator drawerCommunicator) {
        instance.drawerCommunicator = drawerCommunicator;
    }

    public static void injectShiftService(NewShiftFragment instance, FormatterParser shiftService) {
        instance.formatterParser = shiftService;
    }
}
