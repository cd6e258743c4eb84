/*
 * Static member-injection helper that assigns the given DrawerCommunicator to AppsOptionFragment's
 * drawerCommunicator field, which must therefore be reachable from this package.
 */
package com.valsalia.presentantion.apps.appsoption;

import com.valsalia.presentantion.core.DrawerCommunicator;

import dagger.MembersInjector;

public abstract class AppsOptionFragmentInjector implements MembersInjector<AppsOptionFragment> {
    public static void injectDrawerCommunicator(AppsOptionFragment appsOptionFragment, DrawerCommunicator drawerCommunicator) {
        appsOptionFragment.drawerCommunicator = drawerCommunicator;
    }
}
