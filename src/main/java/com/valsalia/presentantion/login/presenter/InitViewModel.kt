/*
 * On creation, waits for system initialization, asks for the notification permission, then sends
 * the login flow to the loading screen.
 */
package com.valsalia.presentantion.login.presenter

import com.valsalia.presentantion.core.viewModelExceptionHandler
import android.Manifest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import com.valsalia.domain.rethrowIfCancelled
import com.valsalia.domain.service.SystemInitializer
import com.valsalia.permission.PermissionManager
import com.valsalia.permission.PermissionRequest
import kotlinx.coroutines.launch

class InitViewModel(
    private val service: SystemInitializer,
    private val permissionManager: PermissionManager,
    private val flow: LoginRootFlow
) : ViewModel() {
    init {
        // This runs once per view model; if awaiting initialization throws, the try is never
        // reached and no navigation happens.
        viewModelScope.launch(viewModelExceptionHandler) {
            service.awaitInitialization()
            try {
                askForNotificationPermission()
            } finally {
                flow.goTo(LoginScreen.LoadingScreen(false))
            }
        }
    }

    private suspend fun askForNotificationPermission() {
        // The permission outcome is discarded; runCatching captures failures and the result is
        // handed to rethrowIfCancelled.
        runCatching {
            permissionManager.askPermissions(
                PermissionRequest(
                    setOf(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                )
            )
        }.rethrowIfCancelled()
    }
}
