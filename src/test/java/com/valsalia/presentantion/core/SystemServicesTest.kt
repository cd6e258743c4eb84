package com.valsalia.presentantion.core

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.MerchantRole.Permission
import com.valsalia.domain.interactor.awaitCompletable
import com.valsalia.domain.interactor.login.OpenBackOfficeUrlCase
import com.valsalia.domain.repository.InMemoryMerchants
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remote.BackOfficeRemote

/** The back office opens in the browser with the sign-in link the backend hands out for the employee; offline without a browser it reports no connection. */
@RunWith(RobolectricTestRunner::class)
class SystemServicesTest {

    @Test
    fun theBackOfficeLinkOpensInTheBrowser() {
        val app = RuntimeEnvironment.getApplication()
        val owner = Merchant(1, "Owner", "1111", "", false, MerchantRole(1, setOf(Permission.ACCESS_BACK_OFFICE)), storeAccess = true)
        val asked = mutableListOf<Any?>()
        val remote = Proxy.newProxyInstance(BackOfficeRemote::class.java.classLoader, arrayOf(BackOfficeRemote::class.java)) { _, m, args ->
            if (m.name != "getLoginToken") error("not used: ${m.name}")
            asked += args[0]
            BackOfficeRemote.BackOfficeUrlResult("https://backoffice.example/login?token=t1")
        } as BackOfficeRemote
        val case = OpenBackOfficeUrlCase(remote, InMemoryMerchants(owner), SystemServices(app),
            threading2.TaskExecutor { it.run() }, threading2.PermissionSource { Schedulers.trampoline() })

        // With no browser on an offline device the link cannot open, and the user is told so.
        assertTrue(runCatching { runBlocking { case.awaitCompletable() } }.exceptionOrNull() is ISystemServices.NoInternetException)

        val link = "https://backoffice.example/login?token=t1"
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } })
        runBlocking { case.awaitCompletable() }

        assertEquals(listOf(owner, owner), asked)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(link, opened.dataString)
    }
}
