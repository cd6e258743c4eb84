/*
 * Wraps a Timber tree as a throwable callback that logs each error it receives.
 */
package com.valsalia.presentantion.settings.view.impl

import timber.log.Timber

internal class BluetoothDiscoveryErrorHandler(private val tree: Timber.Tree) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        tree.e(throwable)
    }

}
