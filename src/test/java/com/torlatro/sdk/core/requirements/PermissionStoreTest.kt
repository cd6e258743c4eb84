package com.torlatro.sdk.core.requirements

import org.robolectric.RuntimeEnvironment
import com.torlatro.sdk.core.permission.Permissions
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The store keeps which Android permission names the merchant refused: a permission any of whose
 * names was refused when last asked sends the requirements screen to the app's settings instead of
 * the system dialog. The answers outlive the store.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionStoreTest {

    private val bluetooth = object : Permissions.Permission {
        override val keys = listOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT")
    }

    @Test
    fun aPermissionWithARefusedNameGoesToTheSettingsUntilItIsGranted() {
        val store = PermissionStore.FACTORY.createPermissionStore(RuntimeEnvironment.getApplication())
        assertFalse(store.hasPermission(bluetooth))

        runBlocking {
            store.savePermissions(mapOf("android.permission.BLUETOOTH_SCAN" to false, "android.permission.BLUETOOTH_CONNECT" to true))
        }
        assertTrue(PermissionStore.FACTORY.createPermissionStore(RuntimeEnvironment.getApplication()).hasPermission(bluetooth))

        runBlocking {
            store.savePermissions(mapOf("android.permission.BLUETOOTH_SCAN" to true))
        }
        assertFalse(PermissionStore.FACTORY.createPermissionStore(RuntimeEnvironment.getApplication()).hasPermission(bluetooth))
    }
}
