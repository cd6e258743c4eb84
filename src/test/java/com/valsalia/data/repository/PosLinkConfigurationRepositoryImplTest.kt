package com.valsalia.data.repository

import com.valsalia.data.entity.KeyValueRequeryEntity
import com.valsalia.data.repository.requery.KeyValueRequeryRepository
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkStore
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminal
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminalInfo
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The paired PosLink terminal kept in the local key/value settings. */
@RunWith(RobolectricTestRunner::class)
class PosLinkConfigurationRepositoryImplTest {

    @Test
    fun thePairedTerminalIsStoredReplacedWithoutItsStoreAndCleared() = runBlocking {
        val model = EntityModelBuilder("default").addType(KeyValueRequeryEntity.`$TYPE`).build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val repository = PosLinkConfigurationRepositoryImpl(
            KeyValueRequeryRepository(RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)))
        assertNull(repository.loadConfig())

        repository.saveConfig(PosLinkTerminalInfo(PosLinkStore.Id("store-1"), PosLinkTerminal.Id("T-9")))
        assertEquals(PosLinkTerminalInfo(PosLinkStore.Id("store-1"), PosLinkTerminal.Id("T-9")), repository.observeConfig().first())

        repository.saveConfig(PosLinkTerminalInfo(null, PosLinkTerminal.Id("T-10")))
        assertEquals(PosLinkTerminalInfo(null, PosLinkTerminal.Id("T-10")), repository.loadConfig())

        repository.clearConfig()
        assertNull(repository.loadConfig())
    }
}
