package com.valsalia.presentantion.paymentsystem.valsalia

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.LocationManager
import android.nfc.NfcAdapter
import android.provider.Settings
import com.valsalia.domain.interactor.paymentsystems.valsalia.ActivationResult
import com.valsalia.domain.interactor.paymentsystems.valsalia.ReaderDescriptor
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveActiveValsaliaConnectTargetCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import com.valsalia.domain.repository.SyncStatusRepository
import com.valsalia.domain.service.PaymentSystemService.PaymentOutcome
import com.valsalia.unreached
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter

/**
 * Tap to Pay support rests on the device: an NFC reader switched on, no developer options, Google Play services. A
 * charge cancelled while it runs ends Idle.
 */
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

    @Test
    fun aChargeCancelledWhileItRunsEndsIdle() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // A Bluetooth reader paired with its location; the reader waits for a card.
        val terminal = ValsaliaTerminal("tmr_1", ValsaliaTerminalType.BLUETOOTH, "WISEPAD3", "WPC3-0001")
        val repository = Proxy.newProxyInstance(SyncStatusRepository::class.java.classLoader, arrayOf(SyncStatusRepository::class.java)) { _, m, _ ->
            mapOf("flush" to false, "fetchConfig" to terminal, "loadInitial" to "tml_1")[m.name]
        } as SyncStatusRepository
        val reader = object : ValsaliaBluetoothService by unreached<ValsaliaBluetoothService>() {
            override suspend fun startPayment(reader: ReaderDescriptor.BluetoothReader) = awaitCancellation()
        }
        val system = ValsaliaPaymentSystem(unreached(), app, ValsaliaPaymentSdkManager(app, unreached(), Dispatchers.Unconfined),
            ResolveActiveValsaliaConnectTargetCase(repository, Dispatchers.Unconfined), reader, unreached())
        val outcome = system.refundWithAmount("Card", 1000, 0, 0, null).toFuture()
        while (system.transactionJobRef.get() == null) Thread.sleep(10)
        system.cancelTransaction()
        assertEquals(PaymentOutcome.Idle, outcome.get(5, TimeUnit.SECONDS))
    }
}
