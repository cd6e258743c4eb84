/*
 * Writes a supplied DrawerCommunicator directly into MainFragment's drawerCommunicatorGlobal field
 * through a static helper; the abstract class holds no state.
 */
package com.valsalia.presentantion;

import com.valsalia.presentantion.core.DrawerCommunicator;

import dagger.MembersInjector;

public abstract class MainFragmentInjector implements MembersInjector<MainFragment> {
    public static void injectDrawerCommunicator(MainFragment mainFragment, DrawerCommunicator drawerCommunicator) {
        mainFragment.drawerCommunicatorGlobal = drawerCommunicator;
    }
}
