package com.valsalia.presentantion.core

import com.valsalia.domain.MerchantRole
import io.reactivex.Observable
import kotlinx.coroutines.CancellableContinuation

/**
 * The PIN panel as the rest of the app sees it: whether it is shown, showing it again (employee
 * logout), and asking a manager's PIN for permissions the current employee lacks; the asker's
 * continuation is resumed with the answer.
 */
interface PinPanelCommunicator {
    fun observeVisibility(): Observable<Boolean>

    fun observePermissionRequests(): Observable<Pair<Set<MerchantRole.Permission>, CancellableContinuation<Boolean>>>

    fun requestPermissions(permissions: Set<MerchantRole.Permission>, callback: CancellableContinuation<Boolean>)

    fun showPanel()
}
