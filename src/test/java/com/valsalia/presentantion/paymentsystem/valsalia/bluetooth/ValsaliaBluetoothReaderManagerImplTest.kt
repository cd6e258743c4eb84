package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth

import org.robolectric.RuntimeEnvironment
import com.valsalia.domain.interactor.paymentsystems.valsalia.ReaderDescriptor
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaSupportedReader
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateState
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadiness
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareUpdateSource
import com.valsalia.domain.interactor.settings.PairValsaliaBluetoothTerminalCase
import com.valsalia.domain.repository.SyncStatusRepository
import com.valsalia.presentantion.paymentsystem.valsalia.DefaultValsaliaPaymentConfig
import com.valsalia.presentantion.paymentsystem.valsalia.SimulationConfigHolder
import com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaConnectionTokenProvider
import com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaPaymentSdkManager
import com.valsalia.unreached
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Bluetooth reader manager as the Valsalia pairing and payment cases drive it. */
@RunWith(RobolectricTestRunner::class)
class ValsaliaBluetoothReaderManagerImplTest {

    private fun manager(readiness: ValsaliaBluetoothReadiness) = ValsaliaBluetoothReaderManagerImpl(
        ValsaliaBluetoothReadinessProvider { readiness },
        ValsaliaPaymentSdkManager(RuntimeEnvironment.getApplication(), unreached<ValsaliaConnectionTokenProvider>(), Dispatchers.Unconfined),
        unreached<SyncStatusRepository>(),
        DefaultValsaliaPaymentConfig(),
        SimulationConfigHolder(),
        GlobalScope,
    )

    @Test
    fun pairingAReaderNotFromTheLatestDiscoveryFailsAndLeavesTheReaderDisconnected() = runBlocking {
        val manager = manager(ValsaliaBluetoothReadiness.Ready)
        val result = PairValsaliaBluetoothTerminalCase(manager, Dispatchers.Unconfined)(
            PairValsaliaBluetoothTerminalCase.UpdateParams("WPC3-0001", ValsaliaFirmwareUpdateSource.CREATE_TERMINAL_SCREEN)
        )
        assertEquals("Failed", result.toString())
        assertEquals(FirmwareUpdateState.Idle, manager.getConnectionState().value)
    }

    @Test
    fun withBluetoothOffThePaymentConnectFailsWhileTheEagerConnectIsSkipped() = runBlocking {
        val manager = manager(ValsaliaBluetoothReadiness.NotReady(ValsaliaBluetoothReadiness.Reason.BLUETOOTH_DISABLED))
        val reader = ReaderDescriptor.BluetoothReader("WPC3-0001", "tml_1", ValsaliaSupportedReader.WISEPAD3)

        manager.startPaymentWithFirmwareUpdate(reader, ValsaliaFirmwareUpdateSource.PAYMENT_SCREEN)
        val error = runCatching { manager.startPayment(reader) }.exceptionOrNull()

        assertTrue(error is ValsaliaBluetoothUnavailableException)
        assertEquals("bluetooth_disabled", error?.message)
    }
}
