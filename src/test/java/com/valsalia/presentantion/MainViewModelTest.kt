package com.valsalia.presentantion

import android.os.Looper
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.LogoutResultHandler
import com.valsalia.data.entity.Models
import com.valsalia.data.repository.requery.OwnerCredentialsRequeryRepository
import com.valsalia.domain.interactor.main.GetOwnerCredentialsCase
import com.valsalia.domain.interactor.main.NotifyAboutLogoutEventCase
import com.valsalia.domain.model.LogoutEvent
import com.valsalia.requery.RequeryCoroutineEntityStore
import com.valsalia.unreached
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A server answer that drops the login (bad cookie) goes through the communicator's logout handler into the
 * stored credentials, and the main screen's view model turns it into the "sign in again" state; other answers don't.
 */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {

    @Test
    fun droppedLoginAsksToSignInAgain() {
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val credentials = OwnerCredentialsRequeryRepository(
            RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
        ).apply { dismiss() }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        val serverErrors = LogoutResultHandler(
            NotifyAboutLogoutEventCase(credentials, { it.run() }, immediate)
        )
        val viewModel = MainViewModel(
            GetOwnerCredentialsCase(credentials, { it.run() }, { Schedulers.trampoline() }),
            // The erase runs only once the user confirms the dialog.
            eraseDataAndRestartCase = unreached(),
            onMerchantLogoutCase = unreached(),
        )
        shadowOf(Looper.getMainLooper()).idle()

        serverErrors.handleResult(ServerResult.OK)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainViewModel.LogoutState.Logged, viewModel.state.value)

        serverErrors.handleResult(ServerResult.BAD_COOKIE_AUTH)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainViewModel.LogoutState.LogoutRequired(LogoutEvent.BAD_COOKIE_AUTH), viewModel.state.value)
    }
}
