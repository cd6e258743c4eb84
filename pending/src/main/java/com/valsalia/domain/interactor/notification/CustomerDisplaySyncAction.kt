/*
 * Invoking runs one synchronize pass of the customer display synchronizer.
 */
package com.valsalia.domain.interactor.notification

internal class CustomerDisplaySyncAction(private val sc: SynchronizeCase) {
    suspend operator fun invoke(): Unit = sc.getCustomerDisplaySynchronizer().synchronize()
}
