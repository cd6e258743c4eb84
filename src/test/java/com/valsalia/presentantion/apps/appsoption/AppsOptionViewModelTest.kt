package com.valsalia.presentantion.apps.appsoption

import android.os.Looper
import com.valsalia.domain.interactor.apps.AppPackageLookupCase
import com.valsalia.domain.interactor.apps.GetAppsCase
import com.valsalia.domain.interactor.apps.StorePackageCase
import com.valsalia.domain.service.AppPackage
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.Store
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Apps opens a companion app that is installed and sends the others to the device's app store. */
@RunWith(RobolectricTestRunner::class)
class AppsOptionViewModelTest {

    private val calls = mutableListOf<String>()

    private val system = Proxy.newProxyInstance(
        ISystemServices::class.java.classLoader, arrayOf(ISystemServices::class.java)
    ) { _, m, args ->
        when (m.name) {
            "getPackageStatus" -> Single.just(args[0] == AppPackage.KDS)
            "getDeviceSerial" -> Single.just(Store.PLAY_STORE)
            "resetPackage", "activatePackage", "deactivatePackage" -> {
                calls += "${m.name} ${args[0]}"
                Completable.complete()
            }
            else -> error("not used: ${m.name}")
        }
    } as ISystemServices

    @Test
    fun installedAppOpensAndAMissingOneGoesToTheStore() {
        val executor = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        val vm = AppsOptionViewModel(
            AppPackageLookupCase(system, executor, immediate),
            StorePackageCase(system, executor, immediate),
            GetAppsCase(system, Dispatchers.Unconfined),
            CoroutineScope(Dispatchers.Unconfined),
        )
        vm.loadApps()
        shadowOf(Looper.getMainLooper()).idle()

        vm.onAppClick(AppPackage.KDS)
        vm.onAppClick(AppPackage.DASHBOARD)

        assertEquals(listOf("resetPackage KDS", "deactivatePackage DASHBOARD"), calls)
    }
}
