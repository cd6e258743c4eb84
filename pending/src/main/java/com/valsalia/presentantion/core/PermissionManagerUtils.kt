package com.valsalia.presentantion.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.valsalia.permission.PermissionManager
import com.valsalia.permission.PermissionRationale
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
    // Runs in the view lifecycle scope, so it is cancelled when the fragment's view is destroyed.
    // The returned Job lets callers cancel it earlier.
    viewLifecycleOwner.lifecycleScope.launch {
        val result = checkPermissions(
            request = PermissionRequest(
                permissions = permissions,
                rationale = PermissionRationale(
                    title = getString(Strings.permissionRationaleTitle),
                    message = getString(Strings.permissionRationaleMessage),
                    positive = getString(Strings.permissionRationalePositive),
                )
            )
        )
        when {
            // A dismissed request calls neither onGranted nor onDenied.
            result.isDismissed() -> return@launch
            result.isGranted() -> onGranted.invoke()
            else -> onDenied.invoke()
        }
    }
}
