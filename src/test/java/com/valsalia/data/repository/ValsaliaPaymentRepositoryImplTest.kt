package com.valsalia.data.repository

import android.content.Context
import com.valsalia.data.entity.KeyValueRequeryEntity
import com.valsalia.data.repository.requery.KeyValueRequeryRepository
import com.valsalia.domain.interactor.paymentsystems.valsalia.AvailableTerminalModel
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType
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

/** The card-terminal settings kept on the device: the paired terminal and offered models, and the per-register tap-to-pay flags. */
@RunWith(RobolectricTestRunner::class)
class ValsaliaPaymentRepositoryImplTest {

    private val store = run {
        val model = EntityModelBuilder("default").addType(KeyValueRequeryEntity.`$TYPE`).build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        KeyValueRequeryRepository(RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined))
    }
    private var credentials = CredentialsRepository.Credentials("dev-1", "c", null, 5, 7, 9, false)
    private val credentialsRepository = CredentialsRepository::class.java.cast(
        Proxy.newProxyInstance(CredentialsRepository::class.java.classLoader, arrayOf(CredentialsRepository::class.java)) { _, method, _ ->
            if (method.name == "getCredentials") credentials else null
        })
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)

    private fun repository() = ValsaliaPaymentRepositoryImpl(store, credentialsRepository, preferences)

    @Test
    fun pairedTerminalAndOfferedModelsAreKeptAcrossInstances() = runBlocking {
        val terminal = ValsaliaTerminal("tmr_1", ValsaliaTerminalType.BLUETOOTH, "M2", "SN-1")
        repository().applyChange(terminal)
        repository().saveAll(listOf(AvailableTerminalModel.M2, AvailableTerminalModel.TAP_TO_PAY))

        val again = repository()
        assertEquals(terminal, again.fetchConfig())
        assertEquals(listOf(AvailableTerminalModel.M2, AvailableTerminalModel.TAP_TO_PAY), again.reset())
        again.refresh()
        assertNull(repository().fetchConfig())
    }

    @Test
    fun tapToPayIsSwitchedPerOwnerOutletAndRegister() = runBlocking {
        repository().setEnabled(true)
        assertEquals(true, repository().flush())

        credentials = credentials.copy(cashRegisterId = 10)
        assertEquals(false, repository().flush())
    }
}
