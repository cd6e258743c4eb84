/*
 * Provides two static setters that each assign one field of an EditValsaliaTerminalFragment
 * directly: the view model factory or the PermissionManager. Calling one does not set the other.
 */
package com.valsalia.presentantion.settings.loyversepayment;

import com.valsalia.permission.PermissionManager;

import dagger.MembersInjector;

public abstract class EditValsaliaTerminalFragmentInjector implements MembersInjector {

    public static void injectViewModelFactory(EditValsaliaTerminalFragment fragment, EditValsaliaTerminalViewModel.ViewModelFactory viewModelFactory) {
        fragment.factory = viewModelFactory;
    }

    public static void injectPermissionManager(EditValsaliaTerminalFragment fragment, PermissionManager permissionManager) {
        fragment.permissionManager = permissionManager;
    }
}
