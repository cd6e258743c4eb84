/*
 * Records requested permissions in an in-memory thread-safe set; checkPermission is true for
 * anything requested.
 */
package com.valsalia.permission

import java.util.concurrent.CopyOnWriteArraySet

internal class PermissionStore : PermissionRequester {

    private val permissions = CopyOnWriteArraySet<String>()

    /**
     * Duplicates are ignored, and nothing is ever removed.
     */
    override suspend fun requestPermissions(newPermissions: Array<String>) {
        permissions.addAll(newPermissions)
    }

    override suspend fun checkPermission(permission: String): Boolean {
        return permissions.contains(permission)
    }
}
