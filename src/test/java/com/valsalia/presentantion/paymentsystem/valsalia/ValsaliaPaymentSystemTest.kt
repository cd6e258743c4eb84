package com.valsalia.presentantion.paymentsystem.valsalia

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.nfc.NfcAdapter
import android.provider.Settings
import com.valsalia.domain.interactor.paymentsystems.valsalia.ActivationResult
import com.valsalia.unreached
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter

/** Tap to Pay support rests on the device: an NFC reader switched on, no developer options, Google Play services. */
@RunWith(RobolectricTestRunner::class)
class ValsaliaPaymentSystemTest {

    @Test
    fun tapToPaySupportFollowsTheDevicesNfcDeveloperOptionsAndPlayServices() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val system = ValsaliaPaymentSystem(unreached(), app, unreached(), unreached(), unreached(), unreached())
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        assertEquals(ActivationResult.Error.NfcDisabled, system.tapToPaySupport())
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)
        assertEquals(ActivationResult.Error.DeveloperOptionsEnabled, system.tapToPaySupport())
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0)
        // Robolectric's device has no usable Google Play services.
        val attestation = system.deviceAttestation()
        assertTrue(attestation.result is ActivationResult.Error.PlayServicesUnavailable)
        assertEquals(listOf(true, true, false), listOf(attestation.nfcPresent, attestation.nfcEnabled, attestation.developerOptionsEnabled))
        // A device without an NFC reader (a fresh context: the NFC service is kept per context).
        ShadowNfcAdapter.setNfcHardwareExists(false)
        assertEquals(ActivationResult.NotSupported, ValsaliaPaymentSystem(unreached(), app.createConfigurationContext(Configuration()), unreached(), unreached(), unreached(), unreached()).tapToPaySupport())
    }
}
