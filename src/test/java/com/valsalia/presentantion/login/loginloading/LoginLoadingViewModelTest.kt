package com.valsalia.presentantion.login.loginloading

import android.os.Looper
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import com.google.gson.Gson
import com.valsalia.data.entity.Models
import com.valsalia.data.repository.requery.OwnerCredentialsRequeryRepository
import com.valsalia.data.service.ConfigServiceImpl
import com.valsalia.data.service.SessionStore
import com.valsalia.domain.interactor.login.MigrateFromPosV1Case
import com.valsalia.domain.interactor.login.SyncAfterStartCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.requery.RequeryCoroutineEntityStore
import com.valsalia.unreached
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * On a device nobody has signed in on, and with no legacy app to migrate from, the start's sync reports
 * "not authorised" and the loading screen moves on to the sign-in / sign-up choice.
 */
@RunWith(RobolectricTestRunner::class)
class LoginLoadingViewModelTest {

    @Test
    fun freshDeviceGoesToTheSignInChoice() {
        val (viewModel, flow) = loading { it }

        viewModel.startSync()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

        assertTrue(flow.getCurrentKey() is LoginScreen.LoginInitialScreen)
    }

    @Test
    fun aStartSyncThatFailedOnceRunsAfreshOnRetry() {
        var failed = false
        val (viewModel, flow) = loading { credentials ->
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CredentialsRepository::class.java)) { _, m, args ->
                if (m.name == "loadOutlet" && !failed) { failed = true; throw IllegalStateException("offline") }
                m.invoke(credentials, *args.orEmpty())
            } as CredentialsRepository
        }

        viewModel.startSync()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        assertFalse(flow.getCurrentKey() is LoginScreen.LoginInitialScreen)
        // The retry syncs again instead of getting the first run's error once more.
        viewModel.launchSync()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(flow.getCurrentKey() is LoginScreen.LoginInitialScreen)
    }

    private fun loading(credentialsSeen: (CredentialsRepository) -> CredentialsRepository): Pair<LoginLoadingViewModel, LoginRootFlow> {
        val app = RuntimeEnvironment.getApplication()
        val source = DatabaseSource(app, Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val credentials = OwnerCredentialsRequeryRepository(
            RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
        ).apply { dismiss() }
        val migration = MigrateFromPosV1Case(SessionStore(app, Gson()), credentials,
            unreached(), unreached(), unreached(), unreached(), unreached(), unreached(), Dispatchers.Unconfined)
        // The catalogue, customers, merchants… are reached only once someone is signed in.
        val sync = SyncAfterStartCase(
            unreached(), unreached(), unreached(), unreached(), unreached(), credentialsSeen(credentials), unreached(), unreached(),
            unreached(), unreached(), unreached(), unreached(), unreached(), unreached(), unreached(), unreached(),
            unreached(), unreached(), unreached(), unreached(), unreached(), ConfigServiceImpl(1), unreached(), migration,
            unreached(), unreached(), unreached(), unreached(), Dispatchers.Unconfined, { it.run() },
            object : concurrent.SchedulerProvider { override fun scheduler(): Scheduler = Schedulers.trampoline() },
        )
        val flow = LoginRootFlow(Dispatchers.Unconfined)
        return LoginLoadingViewModel(LoginScreen.LoadingScreen(showProgress = false), sync, flow) to flow
    }
}
