package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.valsalia.data.entity.KeyValueRequeryEntity
import com.valsalia.data.repository.ValsaliaPaymentRepositoryImpl
import com.valsalia.data.repository.requery.KeyValueRequeryRepository
import com.valsalia.domain.interactor.paymentsystems.valsalia.ReaderDescriptor
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveActiveValsaliaConnectTargetCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.DiscoveredReader
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateResult
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateState
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareUpdateSource
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.AppStatus
import com.valsalia.domain.service.SystemInitializer
import com.valsalia.presentantion.core.AppStatusHolder
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Once the app is in the foreground and the system is initialised, the paired Bluetooth reader connects at launch; a firmware install it starts shows its progress. */
@RunWith(RobolectricTestRunner::class)
class ValsaliaPaymentEagerConnectorTest {

    private val repository = run {
        val model = EntityModelBuilder("default").addType(KeyValueRequeryEntity.`$TYPE`).build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val store = KeyValueRequeryRepository(RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined))
        val credentials = CredentialsRepository.Credentials("dev-1", "c", null, 5, 7, 9, false)
        val credentialsRepository = CredentialsRepository::class.java.cast(
            Proxy.newProxyInstance(CredentialsRepository::class.java.classLoader, arrayOf(CredentialsRepository::class.java)) { _, method, _ ->
                if (method.name == "getCredentials") credentials else null
            })
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("eager-connect", Context.MODE_PRIVATE)
        ValsaliaPaymentRepositoryImpl(store, credentialsRepository, preferences)
    }

    private val connected = CompletableDeferred<Pair<ReaderDescriptor.BluetoothReader, ValsaliaFirmwareUpdateSource>>()
    private val readerState = MutableStateFlow<FirmwareUpdateState>(FirmwareUpdateState.Idle)
    private val reader = object : ValsaliaBluetoothService {
        override fun getConnectionState(): StateFlow<FirmwareUpdateState> = readerState
        override fun getConnectionEvents(): Flow<List<DiscoveredReader>> = error("not used")
        override suspend fun scanForDevices() = error("not used")
        override suspend fun connectToDevice(readerId: String, firmwareUpdateSource: ValsaliaFirmwareUpdateSource): FirmwareUpdateResult = error("not used")
        override suspend fun startPayment(reader: ReaderDescriptor.BluetoothReader) = error("not used")
        override suspend fun installFirmwareUpdate(firmwareUpdateSource: ValsaliaFirmwareUpdateSource) = error("not used")
        override suspend fun startPaymentWithFirmwareUpdate(reader: ReaderDescriptor.BluetoothReader, source: ValsaliaFirmwareUpdateSource) {
            connected.complete(reader to source)
        }
        override fun disconnect() = error("not used")
    }

    @Test
    fun pairedBluetoothReaderConnectsWhenTheInitialisedAppComesToTheForeground() = runBlocking {
        val terminal = ValsaliaTerminal("tmr_1", ValsaliaTerminalType.BLUETOOTH, "M2", "SN-1")
        repository.applyChange(terminal)
        repository.getByKey("loc-1")
        repository.updateStatus(ValsaliaPaymentIntegrationStatus.INTEGRATED)
        val initializer = SystemInitializer(emptySet(), Dispatchers.Unconfined, GlobalScope)
        val status = AppStatusHolder()
        val connector = ValsaliaPaymentEagerConnector(
            reader, ResolveActiveValsaliaConnectTargetCase(repository, Dispatchers.Unconfined), repository, initializer, status, Dispatchers.Unconfined,
        )

        connector.triggerEagerConnect()
        assertFalse("nothing connects before the system is initialised", connected.isCompleted)

        initializer.awaitInitialization()
        connector.start()
        status.setStatus(AppStatus.FOREGROUND)

        val (target, source) = withTimeout(5_000) { connected.await() }
        assertEquals(ReaderDescriptor.BluetoothReader("SN-1", "loc-1", terminal.availableModel), target)
        assertEquals(ValsaliaFirmwareUpdateSource.APP_LAUNCH, source)
    }

    @Test
    fun nothingConnectsWhileValsaliaPaymentsIsNotIntegrated() = runBlocking {
        repository.applyChange(ValsaliaTerminal("tmr_1", ValsaliaTerminalType.BLUETOOTH, "M2", "SN-1"))
        repository.getByKey("loc-1")
        repository.updateStatus(ValsaliaPaymentIntegrationStatus.AVAILABLE)
        val initializer = SystemInitializer(emptySet(), Dispatchers.Unconfined, GlobalScope).apply { awaitInitialization() }

        ValsaliaPaymentEagerConnector(reader, ResolveActiveValsaliaConnectTargetCase(repository, Dispatchers.Unconfined), repository,
            initializer, AppStatusHolder(), Dispatchers.Unconfined).triggerEagerConnect()

        assertFalse(connected.isCompleted)
    }

    @Test
    fun onlyAFirmwareInstallStartedAtLaunchShowsItsProgress() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        ValsaliaPaymentBluetoothNotifier(app, reader, Dispatchers.Unconfined).start()

        readerState.value = FirmwareUpdateState.Installing(0.4f, false, ValsaliaFirmwareUpdateSource.APP_LAUNCH)
        val progress = notifications.allNotifications.single()
        assertEquals(40, progress.extras.getInt(Notification.EXTRA_PROGRESS))
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX))

        readerState.value = FirmwareUpdateState.Installing(0.5f, false, ValsaliaFirmwareUpdateSource.PAYMENT_SCREEN)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
