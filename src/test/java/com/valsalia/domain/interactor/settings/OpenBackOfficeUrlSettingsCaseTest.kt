package com.valsalia.domain.interactor.settings

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import com.google.gson.Gson
import com.valsalia.data.entity.MerchantRequeryEntity
import com.valsalia.data.entity.Models
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.repository.requery.KeyValueRequeryRepository
import com.valsalia.data.repository.requery.MerchantRequeryRepository
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.execute
import com.valsalia.presentantion.core.SystemServices
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import remote.BackOfficeRemote

/**
 * The Settings back-office banner opens the back office signed in and then stays off for that employee (the hint
 * is stored); offline it reports no connection without asking the backend.
 */
@RunWith(RobolectricTestRunner::class)
class OpenBackOfficeUrlSettingsCaseTest {

    @Test
    fun bannerOpensTheBackOfficeOnceOnlineAndIsThenTurnedOff() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val source = DatabaseSource(app, Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val db = RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
        val owner = Merchant(4L, "Owner", null, "owner@example.com", true, MerchantRole(1L, setOf(MerchantRole.Permission.ACCESS_BACK_OFFICE)))
        db.query { insert(MerchantRequeryEntity().apply { fillFromDomain(owner) }) }
        val merchants = MerchantRequeryRepository(db, KeyValueRequeryRepository(db), Gson()).apply { initResource(); load() }
        val link = "https://backoffice.example/login?token=s1"
        val asked = mutableListOf<String>()
        val remote = Proxy.newProxyInstance(BackOfficeRemote::class.java.classLoader, arrayOf(BackOfficeRemote::class.java)) { _, m, args ->
            check(m.name == "getLoginToken") { "not used: ${m.name}" }
            asked += args[1] as String
            BackOfficeRemote.BackOfficeUrlResult(link)
        } as BackOfficeRemote
        val case = OpenBackOfficeUrlSettingsCase(remote, SystemServices(app), merchants, Dispatchers.Unconfined)

        assertEquals(OpenBackOfficeUrlSettingsCase.Result.NO_INTERNET, case.execute())
        assertEquals(emptyList<String>(), asked)

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } })

        assertEquals(OpenBackOfficeUrlSettingsCase.Result.OK, case.execute())
        assertEquals(listOf("settings"), asked)
        assertEquals(link, shadowOf(app).nextStartedActivity.dataString)
        assertEquals(setOf(Merchant.DisabledHint.POS_SETTINGS), merchants.getActive().disabledHints)
    }
}
