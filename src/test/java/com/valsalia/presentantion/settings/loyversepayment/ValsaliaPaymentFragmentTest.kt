package com.valsalia.presentantion.settings.loyversepayment

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.flow.settings.MenuSettingsRouter
import app.valsalia.ValsaliaPaymentRemote
import com.valsalia.R
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.ValsaliaPaymentSynchronizer
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.settings.DeleteValsaliaTerminalCase
import com.valsalia.domain.interactor.settings.ObserveValsaliaPaymentInfoCase
import com.valsalia.domain.interactor.settings.SyncValsaliaPaymentCase
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.SyncStatusRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import di.ViewModelFactoryProvider
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Valsalia Payments on screen: the settings page shows the paired terminal; a long press selects it, and its
 * disconnect button deletes the terminal only after the confirmation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ValsaliaPaymentFragmentTest.App::class)
class ValsaliaPaymentFragmentTest {

    class App : Application(), ViewModelFactoryProvider {
        var factory: ViewModelProvider.Factory? = null
        override fun getViewModelFactory(): ViewModelProvider.Factory = requireNotNull(factory)
    }

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val terminal = ValsaliaTerminal("t-1", ValsaliaTerminalType.INTERNET, "T700", "SN1")
    private val status = fake<SyncStatusRepository> { name, _ ->
        when (name) {
            "observeEnabled" -> flowOf(ValsaliaPaymentIntegrationStatus.INTEGRATED)
            "observeChanges" -> flowOf(terminal)
            "pause", "flush", "getSnapshot" -> false
            else -> error("not used: $name")
        }
    }

    @Test
    fun pairedTerminalIsShownAndDisconnectDeletesOnlyAfterConfirming() {
        val merchants = InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet())))
        val permissions = run {
            val pin = object : BatchProcessor {
                override suspend fun process(permissions: Set<MerchantRole.Permission>) = false
            }
            val inline = object : concurrent.TaskExecutor {
                override fun execute(command: Runnable) = command.run()
            }
            val immediate = object : concurrent.SchedulerProvider {
                override fun scheduler(): Scheduler = Schedulers.trampoline()
            }
            PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, merchants, inline, immediate)
        }
        val deletes = mutableListOf<String>()
        val unused = fake<ValsaliaPaymentRemote> { name, _ -> error("not used: $name") }
        val remote = object : ValsaliaPaymentRemote by unused {
            // The refresh the screen starts when it opens finds no connection.
            override suspend fun getValsaliaPaymentInfo() = throw IOException("offline")

            override suspend fun deleteTerminal() {
                deletes += "deleteTerminal"
            }
        }
        val delete = DeleteValsaliaTerminalCase(remote, status, fake<ValsaliaBluetoothService> { _, _ -> Unit }, Dispatchers.Unconfined)
        val sync = SyncValsaliaPaymentCase(ValsaliaPaymentSynchronizer(fake { name, _ -> error("not used: $name") }, remote,
            fake { name, _ -> error("not used: $name") }), Dispatchers.Unconfined)
        val vm = ValsaliaPaymentViewModel(MenuSettingsRouter(Dispatchers.Unconfined, permissions), SettingsDorviVo(Dispatchers.Unconfined, permissions),
            ObserveValsaliaPaymentInfoCase(merchants, status, Dispatchers.Unconfined), sync, delete, CoroutineScope(SupervisorJob() + Dispatchers.Unconfined))
        RuntimeEnvironment.getApplication().let { it as App }.factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = vm as T
        }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ValsaliaPaymentFragment())
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.terminal_container)!!.visibility)
        assertEquals("Smart Reader S700", activity.findViewById<TextView>(R.id.title_text_view)!!.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.disconnect_container)!!.visibility)

        activity.findViewById<View>(R.id.terminal_card)!!.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.disconnect_container)!!.visibility)

        activity.findViewById<View>(R.id.disconnect_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), deletes)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("deleteTerminal"), deletes)
    }
}
