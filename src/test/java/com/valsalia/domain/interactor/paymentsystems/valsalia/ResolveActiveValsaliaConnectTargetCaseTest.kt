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

/** The card reader the sale screen connects to ahead of payment, from the stored terminal settings. */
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
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
        ValsaliaPaymentRepositoryImpl(store, credentialsRepository, preferences)
    }
    private val case = ResolveActiveValsaliaConnectTargetCase(repository, Dispatchers.Unconfined)

    @Test
    fun pairedTerminalIsTheTargetUnlessTapToPayIsOn() = runBlocking {
        repository.applyChange(ValsaliaTerminal("tmr_1", ValsaliaTerminalType.BLUETOOTH, "M2", "SN-1"))
        // A Bluetooth reader needs the stored location as well.
        assertNull(case(Unit))

        repository.getByKey("loc_1")
        assertEquals(ReaderDescriptor.BluetoothReader("SN-1", "loc_1", ValsaliaSupportedReader.M2), case(Unit))

        repository.setEnabled(true)
        assertEquals(ReaderDescriptor.TapToPayReader("loc_1"), case(Unit))
    }

    @Test
    fun internetReaderIsTargetedByItsSerialNumber() = runBlocking {
        repository.applyChange(ValsaliaTerminal("tmr_2", ValsaliaTerminalType.INTERNET, "unknown", "SN-2"))
        assertEquals(ReaderDescriptor.InternetReader("SN-2", null), case(Unit))
    }
}
