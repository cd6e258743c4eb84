package com.valsalia.data.repository

import android.content.Context
import android.net.ConnectivityManager
import com.valsalia.domain.service.AppPackage
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device services the app asks about connectivity, other apps and links (ISystemServices). */
@RunWith(RobolectricTestRunner::class)
class SystemServicesTest {

    @Test
    fun connectivityFollowsTheActiveNetworkAndLinksNeedAHandler() {
        val context = RuntimeEnvironment.getApplication()
        val services: ISystemServices = SystemServices(context)
        assertEquals(true, services.fetchConfig().blockingGet())
        assertEquals(true, services.observeStatus().blockingFirst())
        assertEquals(false, services.getPackageStatus(AppPackage.KDS).blockingGet())
        assertEquals(Store.PLAY_STORE, services.getDeviceSerial().blockingGet())

        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(false, services.loadSystemSettings().blockingGet())
        // No browser installed and no network: the link can't open for want of internet.
        assertThrows(ISystemServices.NoInternetException::class.java) { services.openUrl("https://example.com") }
    }
}
