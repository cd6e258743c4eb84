/*
 * Invoking runs one synchronize pass of the dining option synchronizer.
 */
package com.valsalia.domain.interactor.notification

internal class DiningOptionSyncAction(private val sc: SynchronizeCase) {
    suspend operator fun invoke(): Unit = sc.getDiningOptionSynchronizer().synchronize()
}
