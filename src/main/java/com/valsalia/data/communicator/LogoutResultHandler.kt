/*
 * Turns three session-ending server results into logout events and hands them to the notify use
 * case, ignoring every other result.
 */
package com.valsalia.data.communicator

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.interactor.main.NotifyAboutLogoutEventCase
import com.valsalia.domain.model.LogoutEvent
import timber.log.Timber

class LogoutResultHandler(
    private val notifyAboutLogoutEventCase: NotifyAboutLogoutEventCase,
) {
    fun handleResult(result: ServerResult) {
        val event = when (result) {
            ServerResult.DEVICE_UNASSIGNED -> LogoutEvent.DEVICE_UNASSIGNED
            ServerResult.BAD_COOKIE_AUTH -> LogoutEvent.BAD_COOKIE_AUTH
            ServerResult.ACCOUNT_VOIDED -> LogoutEvent.ACCOUNT_VOIDED
            else -> return
        }
        // Notification failures are only logged; nothing is reported back to the caller.
        notifyAboutLogoutEventCase.execute(event, onError = { Timber.e(it) }, onComplete = {})
    }
}
