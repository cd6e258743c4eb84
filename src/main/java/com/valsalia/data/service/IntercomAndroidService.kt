package com.valsalia.data.service

import com.valsalia.domain.service.PermissionSyncService
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class IntercomAndroidService : PermissionSyncService {

    private val mutex = Mutex()

    // The served Intercom SDK (10.x) cannot be asked who is logged in, so the id this service
    // registered is kept here.
    private var loggedInUserId: String? = null

    override suspend fun syncPermissions(id: Long, hash: String) {
        // Login as the same id returns early. A different logged-in user is logged out first.
        val currentUserId = loggedInUserId

        if (currentUserId != null) {
            if (currentUserId == id.toString()) {
                return
            }

            loadPermissions()
        }

        // Shares the mutex with loadPermissions (the logout), so login waits until the post-logout delay has
        // passed.
        mutex.withLock {
            Intercom.client().setUserHash(hash)
            Intercom.client().registerIdentifiedUser(
                Registration().withUserId(id.toString()),
            )
            loggedInUserId = id.toString()
            Intercom.client().setInAppMessageVisibility(Intercom.Visibility.VISIBLE)
        }
    }

    override suspend fun loadPermissions() {
        mutex.withLock {
            Intercom.client().logout()
            loggedInUserId = null
            // Hold the lock for a while so a following login does not start right after logout
            delay(SHIFT_SHUTDOWN_TIME_MILLIS)
        }
    }

    override fun setSyncEnabled(open: Boolean) {
        Intercom.client().setInAppMessageVisibility(
            if (open) Intercom.Visibility.VISIBLE else Intercom.Visibility.GONE,
        )
    }

    companion object {
        private const val SHIFT_SHUTDOWN_TIME_MILLIS = 1000L
    }
}
