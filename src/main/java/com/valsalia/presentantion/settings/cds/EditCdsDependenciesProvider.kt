/*
 * Mutable holder carrying edit-screen Args from the list screen to the edit factory.
 */
package com.valsalia.presentantion.settings.cds

class EditCdsDependenciesProvider {
    var args: EditCustomerDisplayViewModel.Args = EditCustomerDisplayViewModel.Args(null, null)
}
