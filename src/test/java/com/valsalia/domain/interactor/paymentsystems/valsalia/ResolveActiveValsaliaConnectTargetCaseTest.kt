package com.valsalia.domain.interactor.paymentsystems.valsalia

import android.content.Context
import com.valsalia.data.entity.KeyValueRequeryEntity
import com.valsalia.data.repository.ValsaliaPaymentRepositoryImpl
import com.valsalia.data.repository.requery.KeyValueRequeryRepository
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Which reader the app connects to at launch: Tap to Pay by the stored location, else the paired terminal. */
@RunWith(RobolectricTestRunner::class)
class ResolveActiveValsaliaConnectTargetCaseTest {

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
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("connect-target", Context.MODE_PRIVATE)
        ValsaliaPaymentRepositoryImpl(store, credentialsRepository, preferences)
    }
    private val case = ResolveActiveValsaliaConnectTargetCase(repository, Dispatchers.Unconfined)

    @Test
    fun bluetoothTerminalNeedsTheLocationAndTapToPayWins() = runBlocking {
        val terminal = ValsaliaTerminal("tmr_1", ValsaliaTerminalType.BLUETOOTH, "M2", "SN-1")
        repository.applyChange(terminal)
        assertNull(case(Unit))

        repository.getByKey("loc-1")
        assertEquals(ReaderDescriptor.BluetoothReader("SN-1", "loc-1", terminal.availableModel), case(Unit))

        repository.setEnabled(true)
        assertEquals(ReaderDescriptor.TapToPayReader("loc-1"), case(Unit))
    }
}
