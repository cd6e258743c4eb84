package com.valsalia.presentantion.login.presenter

import android.Manifest
import android.os.Looper
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import com.valsalia.domain.Refreshable
import com.valsalia.domain.service.SystemInitializer
import com.valsalia.permission.PermissionManager
import com.valsalia.permission.PermissionRequest
import com.valsalia.permission.PermissionResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Start refreshes every Refreshable, asks for the notification permission, then opens Loading. */
@RunWith(RobolectricTestRunner::class)
class InitViewModelTest {

    private class AskingManager(private val fail: Boolean) : PermissionManager {
        val asked = mutableListOf<Set<String>>()
        override suspend fun askPermissions(request: PermissionRequest): PermissionResult {
            asked += request.permissions
            if (fail) error("no activity")
            return PermissionResult(request, request.permissions.associateWith { true }, false)
        }
        override suspend fun requirePermissions(request: PermissionRequest) = Unit
    }

    private fun start(fail: Boolean): Triple<MutableList<String>, AskingManager, LoginRootFlow> {
        val refreshed = mutableListOf<String>()
        val initializer = SystemInitializer(
            setOf(Refreshable { refreshed += "settings" }, Refreshable { refreshed += "merchants" }),
            Dispatchers.Unconfined, CoroutineScope(Dispatchers.Unconfined)
        )
        val manager = AskingManager(fail)
        val flow = LoginRootFlow(Dispatchers.Unconfined)
        InitViewModel(initializer, manager, flow)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(initializer.isInitialized())
        return Triple(refreshed, manager, flow)
    }

    @Test
    fun initialisesAsksNotificationPermissionAndOpensLoading() {
        val (refreshed, manager, flow) = start(fail = false)
        assertEquals(listOf("settings", "merchants"), refreshed)
        assertEquals(listOf(setOf(Manifest.permission.POST_NOTIFICATIONS)), manager.asked)
        val key = flow.getCurrentKey()
        assertTrue(key is LoginScreen.LoadingScreen && !key.showProgress)
    }

    @Test
    fun failedPermissionPromptStillOpensLoading() {
        val (_, _, flow) = start(fail = true)
        assertTrue(flow.getCurrentKey() is LoginScreen.LoadingScreen)
    }
}
