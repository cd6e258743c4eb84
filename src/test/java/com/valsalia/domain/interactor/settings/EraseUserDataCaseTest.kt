package com.valsalia.domain.interactor.settings

import android.content.Context
import com.google.gson.Gson
import com.valsalia.data.entity.KeyValueRequeryEntity
import com.valsalia.data.entity.Models
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.repository.requery.KeyValueRequeryRepository
import com.valsalia.data.repository.requery.SettingsRequeryRepository
import com.valsalia.data.service.SessionStore
import com.valsalia.data.service.db.RequeryTablesEraser
import com.valsalia.domain.Syncable
import com.valsalia.domain.interactor.execute
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.service.LogoutHandler
import com.valsalia.domain.service.NotificationRegistrar
import com.valsalia.domain.service.PermissionSyncService
import com.valsalia.domain.service.ServiceGroup
import com.valsalia.domain.service.ServiceLifecycle
import com.valsalia.requery.RequeryCoroutineEntityStore
import com.valsalia.unreached
import database.DatabaseFactory
import database.DatabaseOpenOptions
import io.requery.Persistable
import io.requery.sql.KotlinEntityDataStore
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import userdata.UserDataService

/**
 * Erasing the user's data stops the services, clears the legacy app's session and
 * empties the database last, even when one of the erase listeners fails.
 */
@RunWith(RobolectricTestRunner::class)
class EraseUserDataCaseTest {

    @Test
    fun everythingIsErasedEvenWhenOneListenerFails() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val source = DatabaseFactory.create(app, Models.DEFAULT, "valsaliaDB", 68, DatabaseOpenOptions()) { _, _, _ -> }
        val store = KotlinEntityDataStore<Persistable>(source.database)
        store.insert(KeyValueRequeryEntity().apply { fillFromDomain("cookie", "abc") })
        val db = RequeryCoroutineEntityStore(store, Dispatchers.Unconfined)
        val legacy = app.getSharedPreferences("LVOwnerSettings", Context.MODE_PRIVATE).apply { edit().putString("cookie", "old").commit() }
        val steps = mutableListOf<String>()
        val services = object : ServiceLifecycle {
            override fun start() = Unit
            override fun stop() { steps += "services stopped" }
        }
        val registrar = object : NotificationRegistrar {
            override fun register(type: NotificationType) = Unit
            override fun start() { steps += "jobs restarted" }
        }
        val case = EraseUserDataCase(
            UserDataService(emptySet()),
            outside<LogoutHandler>(steps),
            outside<PermissionSyncService>(steps),
            RequeryTablesEraser(source),
            SessionStore(app, Gson()),
            SettingsRequeryRepository(app, db, app.getSharedPreferences("erase_test", Context.MODE_PRIVATE), KeyValueRequeryRepository(db))
                .apply { initResource() },
            // No customer display is paired, so none is told to forget this POS.
            unreached(),
            ServiceGroup(setOf(services)),
            linkedSetOf(Syncable { error("listener failed") }, Syncable { steps += "listener ran" }),
            registrar,
            Dispatchers.Unconfined,
        )

        case.execute()

        assertEquals(listOf("jobs restarted", "listener ran", "services stopped", "loadPermissions", "logout"), steps)
        assertFalse(legacy.contains("cookie"))
        assertEquals(0, store.count(KeyValueRequeryEntity::class).get().value())
        source.close()
    }

    // Intercom and the crash reporter are outside services: only that they are told is recorded.
    private inline fun <reified T> outside(calls: MutableList<String>): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> calls += m.name; Unit } as T
}
