package com.torlatro.sdk.core.auth.merchant

import android.app.Activity
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.torlatro.android.entities.CountryId
import com.torlatro.android.entities.CurrencyId
import com.torlatro.android.entities.TimeZoneId
import com.torlatro.android.entities.TransactionConfig
import com.torlatro.android.entities.TransactionConfigEntry
import com.torlatro.android.entities.UserConfig
import com.torlatro.android.entities.UserInfoImpl
import com.torlatro.sdk.core.auth.AuthConfigState
import com.torlatro.sdk.core.user.CurrencyCode
import com.zalsavel.android.auth.AuthWebLauncher
import com.zalsavel.android.auth.BackendEnvironment
import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.auth.executor.Executor
import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.auth.storage.TokenStorage
import com.zalsavel.android.core.data.result.Result as AuthResult
import com.zalsavel.android.core.data.result.Success
import config.TransactionLimits
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.UserProfile
import registry.UserConfigRegistry

/**
 * The host app's auth state follows the SDK sign-in: signed in without the merchant's config is
 * LoggingIn, the config makes it LoggedIn with the merchant (limits per currency), sign-out LoggedOut.
 */
@RunWith(RobolectricTestRunner::class)
class MerchantAuthStateTest {

    private val stored = mutableMapOf("refresh_token" to "kept-from-last-run")
    private val storage = object : TokenStorage {
        override fun store(key: String, value: String): AuthResult<Unit, Throwable> = Success(Unit).also { stored[key] = value }
        override fun get(key: String) = stored[key]
        override fun remove(key: String): AuthResult<Unit, Throwable> = Success(Unit).also { stored.remove(key) }
    }
    private val browser = object : AuthWebLauncher {
        override fun launchInBrowser(activity: Activity, uri: Uri, toolbarColor: Int): AuthResult<Boolean, Throwable> = Success(true)
        override fun launchContainerActivity(activity: Activity, uri: Uri, taskId: String, toolbarColor: Int) = Unit
        override fun prepare(vararg uris: Uri) = Unit
    }
    private val environment = object : BackendEnvironment {
        override val fallbackUrls = emptyMap<String, ServiceUrls>()
        override val clientId = "pos-client"
        override val serviceLookupUrl = "http://127.0.0.1/lookup"
    }
    private val auth = TorlatroAuth(
        TorlatroAuth.Configuration.builder().setContext(RuntimeEnvironment.getApplication()).setAppName("payments-sdk")
            .setBackendEnvironment(environment).setRedirectUrl("example-pos://zalsavel.example").build(),
        storage, browser, Executor.create()
    )

    private fun config(organization: String) = UserConfig(
        userInfo = UserInfoImpl(
            publicName = "Cafe", username = "owner", organizationName = "Cafe Ltd", isOwnerAccount = true,
            timeZoneId = TimeZoneId("Europe/London"), cashDenominators = emptyList(), currency = CurrencyId.GBP,
            isCashRegisterOpen = false, hasCashRegister = false, isCashRegisterAdmin = false, emailAddress = null,
            imageUrlTemplate = null, isUsesVat = true, defaultVatPercentage = null, allowedVATPercentages = emptyList(),
            availableTaxCodes = emptyList(), defaultTaxCode = null, vatNumber = null, cashDenominatorRoundingHint = 1,
            countryCallingCode = 44, terminalLocaleString = "en_GB", countryId = CountryId.GB, betaFeatures = emptySet(),
            features = emptySet(), access = null, organizationSettings = null, userUUID = "user-1",
            organizationUUID = organization, isNeedKyc = false, isNeedDocUpload = false, isShowAdvance = false,
            enabledPaymentTypes = emptyList(), isGetStartedList = false, gratuityAmountMaxPercentage = "30",
            manualAppEvents = null, taxationMode = null, taxationType = null, refundsEnabled = true,
        ),
        organizationUuid = organization,
        userUuid = "user-1",
        transactionConfig = TransactionConfig(60_000, mapOf(CurrencyId.GBP to mapOf("PAYMENT" to TransactionConfigEntry(100, 500_000, null))), setOf("MIRIVO_V3")),
    )

    @Test
    fun stateFollowsSignInAndTheMerchantsConfig() {
        UserConfigRegistry.userConfigState = null
        UserConfigRegistry.stateObservers.clear()
        val state = MutableLiveData<AuthConfigState>()
        val merchant = MerchantDefaultDetailedConfig(auth, state)
        val session = merchant.session
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AuthConfigState.LoggingIn, state.value)

        auth.setUserConfig(config("org-1"))
        shadowOf(Looper.getMainLooper()).idle()
        val loggedIn = state.value as AuthConfigState.LoggedIn
        assertEquals("org-1", loggedIn.merchant.merchantId)
        assertEquals(CurrencyCode("GBP"), loggedIn.merchant.currencyCode)
        assertEquals(TransactionLimits(100, 500_000, null), (session.value as UserProfile).transactionLimits.getValue(CurrencyCode("GBP")).getValue("PAYMENT"))

        auth.logout()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AuthConfigState.LoggedOut, state.value)
    }
}
