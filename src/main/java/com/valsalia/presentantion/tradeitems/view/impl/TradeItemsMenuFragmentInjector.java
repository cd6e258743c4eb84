/*
 * Writes the drawerCommunicator field of a TradeItemsMenuFragment directly, with no null check, so
 * that field must stay non-private.
 */
package com.valsalia.presentantion.tradeitems.view.impl;

import com.valsalia.presentantion.core.DrawerCommunicator;

import dagger.MembersInjector;

public abstract class TradeItemsMenuFragmentInjector implements MembersInjector {

    public static void injectDrawerCommunicator(TradeItemsMenuFragment f, DrawerCommunicator drawerCommunicator) {
        f.drawerCommunicator = drawerCommunicator;
    }
}
