/*
 * Invoking runs one synchronize pass of the tab synchronizer.
 */
package com.valsalia.domain.interactor.notification

internal class TabSyncAction(private val sc: SynchronizeCase) {
    suspend operator fun invoke(): Unit = sc.getTabSynchronizer().synchronize()
}
