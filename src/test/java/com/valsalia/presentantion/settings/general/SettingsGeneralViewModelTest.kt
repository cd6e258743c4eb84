package com.valsalia.presentantion.settings.general

import android.os.Looper
import app.flow.settings.MenuSettingsRouter
import com.valsalia.domain.AppLanguage
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.settings.ObserveGeneralSettingsAndAppLanguageCase
import com.valsalia.domain.interactor.settings.SaveGeneralSettingsCase
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.LanguageStore
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Switching camera scanning on in General settings stores it and keeps the theme and home layout. */
@RunWith(RobolectricTestRunner::class)
class SettingsGeneralViewModelTest {

    private val stored = MutableStateFlow(GeneralSettings(false, DarkModeSetting.ON, MainTabDisplayingMode.GRID))

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val settings = fake<SettingsRepository> { name, args ->
        when (name) {
            "observeGeneralSettings" -> stored
            "saveGeneralSettings" -> { stored.value = args[0] as GeneralSettings; Unit }
            else -> error("not used: $name")
        }
    }

    private val language = fake<LanguageStore> { name, _ ->
        if (name == "observeLanguage") flowOf(AppLanguage.DEVICE_DEFAULT_LANGUAGE) else error("not used: $name")
    }

    private val permissions = run {
        val merchants = InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet())))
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

    @Test
    fun cameraScanningIsStoredWithTheOtherSettingsKept() {
        val inline = object : threading2.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val vm = SettingsGeneralViewModel(
            MenuSettingsRouter(Dispatchers.Unconfined, permissions),
            SettingsDorviVo(Dispatchers.Unconfined, permissions),
            SaveGeneralSettingsCase(settings, inline, threading2.PermissionSource { Schedulers.trampoline() }),
            ObserveGeneralSettingsAndAppLanguageCase(settings, language, Dispatchers.Unconfined),
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DarkModeSetting.ON, vm.state.value.selectedThemeMode)

        vm.updateUseCameraToScanBarcodes(true)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(GeneralSettings(true, DarkModeSetting.ON, MainTabDisplayingMode.GRID), stored.value)
    }
}
