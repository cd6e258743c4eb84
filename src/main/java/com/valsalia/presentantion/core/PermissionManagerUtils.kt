/*
 * Adds a fragment-context helper to PermissionManager that requests a set of permissions, with a
 * go-to-settings dialog built from string resources. It then calls onGranted when every permission
 * is granted, or onDenied otherwise.
 */
package com.valsalia.presentantion.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.valsalia.permission.PermissionManager
import com.valsalia.permission.GotoSettings
import com.valsalia.permission.PermissionRequest

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import resources.Strings

context(fragment: Fragment)
fun PermissionManager.requestPaymentPermissions(
    permissions: Set<String>,
    onDenied: () -> Unit = {},
    onGranted: () -> Unit,
): Job = with(fragment) {
    // The view lifecycle scope cancels the request when the fragment's view is destroyed, and the
    // callbacks then do not run.
    viewLifecycleOwner.lifecycleScope.launch {
        val result = askPermissions(
            request = PermissionRequest(
                permissions = permissions,
                gotoSettings = GotoSettings(
                    title = getString(Strings.permissionRationaleTitle),
                    msg = getString(Strings.permissionRationaleMessage),
                    positiveButtonText = getString(Strings.permissionRationalePositive),
                )
            )
        )
        when {
            // A request that sent the user to the settings calls neither onGranted nor onDenied.
            result.isRedirectedToTheSettings -> return@launch
            // A partial grant goes to onDenied, because only isAllGranted reaches onGranted.
            result.isAllGranted -> onGranted.invoke()
            else -> onDenied.invoke()
        }
    }
}
