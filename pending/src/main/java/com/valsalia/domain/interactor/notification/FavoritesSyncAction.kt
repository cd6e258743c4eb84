/*
 * Invoking runs one synchronize pass of the favorites synchronizer.
 */
package com.valsalia.domain.interactor.notification

internal class FavoritesSyncAction(private val sc: SynchronizeCase) {
    suspend operator fun invoke(): Unit = sc.getFavoritesSynchronizer().synchronize()
}
