package com.valsalia.presentantion.settings.cds

import android.content.Context
import android.os.Looper
import app.flow.settings.MenuSettingsRouter
import com.valsalia.data.entity.Models
import com.valsalia.data.repository.requery.KeyValueRequeryRepository
import com.valsalia.data.repository.requery.SettingsRequeryRepository
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.cds.CDSTheme
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.settings.ObserveCustomerDisplayCase
import com.valsalia.domain.interactor.settings.RemoveCustomerDisplayCase
import com.valsalia.domain.interactor.settings.SaveCustomerDisplayCase
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.NotificationRegistrar
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import com.valsalia.requery.RequeryCoroutineEntityStore
import com.valsalia.unreached
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stored customer displays are listed by name; deleting the selected one (after confirming) removes it and schedules the sync; a new one is checked, then saved. */
@RunWith(RobolectricTestRunner::class)
class CustomerDisplaysViewModelTest {

    @Test
    fun displaysAreListedByNameAndTheConfirmedSelectionIsDeleted() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val source = DatabaseSource(context, Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val db = RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
        val settings = SettingsRequeryRepository(context, db, context.getSharedPreferences("cds_test", Context.MODE_PRIVATE),
            KeyValueRequeryRepository(db)).apply { initResource() }
        val window = CdsPairingState.UnpairedState(0L, UUID.randomUUID(), "window", "10.0.0.7", CDSTheme.DEFAULT)
        val bar = CdsPairingState.UnpairedState(0L, UUID.randomUUID(), "Bar", "10.0.0.8", CDSTheme.DARK)
        settings.mergeCustomerDisplaysAndMarkItsAsModified(listOf(window, bar))

        val registered = mutableListOf<NotificationType>()
        val registrar = object : NotificationRegistrar {
            override fun register(type: NotificationType) { registered += type }
            override fun start() = Unit
        }
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
            object : BatchProcessor { override suspend fun process(permissions: Set<MerchantRole.Permission>) = false },
            InMemoryMerchants(), object : concurrent.TaskExecutor { override fun execute(command: Runnable) = command.run() },
            object : concurrent.SchedulerProvider { override fun scheduler(): Scheduler = Schedulers.trampoline() })
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val viewModel = CustomerDisplaysViewModel(
            EditCdsDependenciesProvider(),
            MenuSettingsRouter(Dispatchers.Unconfined, permissions),
            SettingsDorviVo(Dispatchers.Unconfined, permissions),
            ObserveCustomerDisplayCase({ it.run() }, { Schedulers.trampoline() }, settings),
            // Unpaired displays are removed without talking to them, so the display service is not reached.
            RemoveCustomerDisplayCase(settings, unreached(), registrar, Dispatchers.Unconfined),
            scope,
        )
        val actions = mutableListOf<CustomerDisplaysViewModel.CustomerDisplaysViewAction>()
        scope.launch { viewModel.actions.collect { actions += it } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Bar", "window"), viewModel.state.value.customerDisplays.map { it.name })

        viewModel.toggleSelection(bar.localId)
        viewModel.onDeleteClick()
        val confirm = actions.single() as CustomerDisplaysViewModel.CustomerDisplaysViewAction.ShowDeleteConfirmationDialog
        assertEquals(1, confirm.count)
        confirm.onConfirm()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("window"), settings.getAllCustomerDisplays().map { it.name })
        assertEquals(listOf("window"), viewModel.state.value.customerDisplays.map { it.name })
        assertEquals(emptySet<UUID>(), viewModel.state.value.selectedDisplayIds)
        assertEquals(listOf<NotificationType>(NotificationType.CustomerDisplayUpdated), registered)
    }

    @Test
    fun aNewDisplayNeedsANameAndAFreeAddressBeforeItIsSaved() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val source = DatabaseSource(context, Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val db = RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
        val settings = SettingsRequeryRepository(context, db, context.getSharedPreferences("cds_edit_test", Context.MODE_PRIVATE),
            KeyValueRequeryRepository(db)).apply { initResource() }
        settings.mergeCustomerDisplaysAndMarkItsAsModified(listOf(CdsPairingState.UnpairedState(0L, UUID.randomUUID(), "Bar", "10.0.0.8", CDSTheme.DEFAULT)))
        val registered = mutableListOf<NotificationType>()
        val registrar = object : NotificationRegistrar {
            override fun register(type: NotificationType) { registered += type }
            override fun start() = Unit
        }
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
            object : BatchProcessor { override suspend fun process(permissions: Set<MerchantRole.Permission>) = false },
            InMemoryMerchants(), object : concurrent.TaskExecutor { override fun execute(command: Runnable) = command.run() },
            object : concurrent.SchedulerProvider { override fun scheduler(): Scheduler = Schedulers.trampoline() })
        // Unpaired displays are saved without talking to them, so the display service is not reached.
        val editor = EditCustomerDisplayViewModel(EditCustomerDisplayViewModel.Args(null, null), EditCdsDependenciesProvider(),
            MenuSettingsRouter(Dispatchers.Unconfined, permissions), SaveCustomerDisplayCase(settings, unreached(), registrar, Dispatchers.Unconfined),
            unreached(), unreached(), unreached(), CoroutineScope(Dispatchers.Unconfined))

        editor.onSaveClick()
        assertEquals(EditCustomerDisplayViewModel.State.NameFieldError.NO_NAME, editor.state.value.nameFieldError)
        assertEquals(EditCustomerDisplayViewModel.State.IpFieldError.INVALID_IP_ADDRESS, editor.state.value.ipFieldError)

        editor.setName("Front")
        editor.setIp("10.0.0.8")
        editor.onSaveClick()
        assertEquals(null, editor.state.value.nameFieldError)
        assertEquals(EditCustomerDisplayViewModel.State.IpFieldError.IP_ADDRESS_ALREADY_EXISTS, editor.state.value.ipFieldError)

        editor.setIp("10.0.0.9")
        editor.onSaveClick()
        assertEquals(listOf("Bar" to "10.0.0.8", "Front" to "10.0.0.9"), settings.getAllCustomerDisplays().map { it.name to it.ip }.sortedBy { it.first })
        assertEquals(listOf<NotificationType>(NotificationType.CustomerDisplayUpdated), registered)
    }
}
