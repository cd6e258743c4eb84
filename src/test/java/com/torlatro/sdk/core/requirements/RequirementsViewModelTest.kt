package com.torlatro.sdk.core.requirements

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.network.NetworkClientFactory
import app.network.NetworkConnection
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.core.auth.AuthModule
import com.torlatro.sdk.core.permission.PermissionModule
import com.torlatro.sdk.core.permission.Prerequisite
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The requirements screen lists only the prerequisites the device does not meet yet, and checks
 * again once an offline device comes online.
 */
@RunWith(RobolectricTestRunner::class)
class RequirementsViewModelTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val connection = MutableStateFlow<NetworkConnection>(NetworkConnection.Offline)

    private val network = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkClientFactory::class.java)) { _, m, _ ->
        when (m.name) {
            "getConnectionFlow" -> connection
            "getConnection" -> connection.value
            else -> null
        }
    } as NetworkClientFactory

    private val signedOut = object : AuthModule {
        override suspend fun authenticate(scope: Scope?, forceRefresh: Boolean) = Result.success(false)
        override suspend fun logout(invalidate: Boolean) = Unit
    }

    @Test
    fun showsUnmetPrerequisitesAndRechecksWhenOnline() {
        shadowOf(context as android.app.Application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(false)
        val viewModel = RequirementsViewModel(PermissionModule(context, signedOut, network), network)
        viewModel.setPrerequisites(
            listOf(
                Prerequisite.SystemFeature.WirelessSystemFeature,
                Prerequisite.Authentication.AuthenticationLogin(Scope.Payment),
                Prerequisite.Permission.LocationPermission,
                Prerequisite.SystemFeature.LocationSystemFeature,
            )
        )

        viewModel.updatePrerequisites()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf(
                Prerequisite.SystemFeature.WirelessSystemFeature,
                Prerequisite.Authentication.AuthenticationLogin(Scope.Payment),
                Prerequisite.SystemFeature.LocationSystemFeature,
            ),
            viewModel.prerequisiteStates.value
        )

        connection.value = NetworkConnection.Online
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf(Prerequisite.Authentication.AuthenticationLogin(Scope.Payment), Prerequisite.SystemFeature.LocationSystemFeature),
            viewModel.prerequisiteStates.value
        )
    }
}
