package com.torlatro.sdk.feature.cardreader.payment.configuration

import android.content.Context
import android.net.ConnectivityManager
import androidx.work.Configuration
import androidx.work.WorkManager
import app.di.core.EndpointConfig
import app.payment.SdkConfig
import auth.ServiceUrlRepositoryProvider
import backend.BackendServer
import com.torlatro.sdk.SdkProcessState
import com.torlatro.sdk.TorlatroSDKImpl
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.core.auth.AccessTokenSource
import com.torlatro.sdk.core.user.CountryCode
import com.torlatro.sdk.core.user.CurrencyCode
import com.torlatro.sdk.feature.cardreader.payment.EncryptedFileStore2
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore.ConfigurationEvent
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import device2.Environment
import events.ReaderSettings
import device2.PaymentSettings
import network.DefaultNetworkClient
import offline.OfflineConfigStore
import offlinepayment.OfflinePaymentManager
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import profile.UserProfile
import tipping.GratuityStyle
import java.io.File
import java.lang.reflect.Proxy
import java.util.Currency

/**
 * The payment configuration store fetches the signed-in merchant's configuration from the
 * card-reader configuration service (the backend stand-in) and holds what the payments read.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentConfigurationManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val url = BackendServer.start(0)
    private val storage = TippingSettingsStorageImpl(app)
    private val session = MutableState.create<UserProfile?>(null)
    private val offlineLimits = OfflineConfigStore.factory.create(app)

    /** The merchant's session as the SDK hands it over: empty until sign-in. */
    @Suppress("UNCHECKED_CAST")
    private val merchantSession = session as ReaderSettings<UserProfile>
    private val merchant = UserProfile(
        null, CurrencyCode("EUR"), null, null, "en_GB", CountryCode("FI"), emptySet(), emptySet(), null,
        "user-1", "org-7", null, emptySet(), emptyMap(), null, false, false, null, null,
    )

    @After
    fun tearDown() {
        BackendServer.setUnavailableUntil(0)
    }

    private inline fun <reified T> none(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private val standIn = object : AccessTokenSource {
        override suspend fun accessToken(): String = "token-1"
        override suspend fun serviceUrl(service: String): String {
            assertEquals("CARD_READER_CONFIGURATION", service)
            return "$url/reader"
        }
    }

    private fun store(tokens: AccessTokenSource = standIn): ConfigurationStore {
        val network = DefaultNetworkClient(
            OkHttpClient(), app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager, tokens
        )
        return ConfigurationStore.create(
            PaymentSettings.fromContext(app, "device-1"), Environment, File(app.filesDir, "payment-test.config"), network,
            merchantSession, storage, TippingSettingsAnalytics { }, EncryptedFileStore2.create(), none<OfflinePaymentManager>(),
            offlineLimits, ConfigurationStore2(), false,
        )
    }

    private fun awaitSettled(store: ConfigurationStore): ConfigurationEvent {
        val until = System.currentTimeMillis() + 10_000
        while (store.state.value !is ConfigurationEvent.Loaded && store.state.value !== ConfigurationEvent.Failed &&
            System.currentTimeMillis() < until
        ) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return store.state.value
    }

    @Test
    fun aSignedInMerchantsConfigurationGivesTheTippingLimitsAndInstalmentsOfEachReader() {
        val store = store()
        session.update { merchant }
        val configuration = (awaitSettled(store) as ConfigurationEvent.Loaded).configuration

        assertEquals(Currency.getInstance("EUR"), configuration.currency)
        assertTrue(configuration.tipEnabled)
        assertFalse(configuration.supportsDebit)
        assertEquals(listOf(3, 6, 12), configuration.installments!!.counts)
        assertEquals(10000L, configuration.installments!!.minAmount)

        val touch = configuration.gratuities.single { it!!.readerModel == ReaderModel.MirivoTouchV1 }!!
        assertEquals(listOf("Offer", "AmountOnly", "Percentages"), touch.availableStyles.map { it.javaClass.simpleName })
        assertEquals(listOf(10, 15, 20), (touch.availableStyles[2] as GratuityStyle.Percentages).percentages)
        assertEquals("1.0.0.0", touch.settingStyle.code)
        // No style kept for the merchant yet: the first style the backend offers is in force.
        assertTrue(touch.settingStyle is GratuityStyle.Offer)
        assertEquals(25, touch.maxPercentage)
        assertFalse(touch.isEnabled)

        val rules = configuration.cardRules.single { it!!.readerModel == ReaderModel.MirivoV2 }!!
        assertTrue(rules.isAvailable)
        assertEquals(50, rules.storageCountLimit)
        assertEquals(100000L, rules.storageAmountLimit)
        assertEquals(5000L, rules.approveAmountMax)
        assertEquals(listOf("CHIP", "CONTACTLESS"), rules.approveEntryModes)
        // The offline payment manager reads the time limits (seconds) under the merchant's store key.
        assertEquals(86400L, offlineLimits.getMaxTime("en_GB"))
        assertEquals(604800L, offlineLimits.getCacheTtl("en_GB"))
        assertEquals(2592000L, offlineLimits.getRetentionTime("en_GB"))
        assertEquals(
            setOf(ReaderModel.MirivoV1, ReaderModel.MirivoV2, ReaderModel.MirivoV3, ReaderModel.MirivoTouchV1),
            configuration.gratuities.map { it!!.readerModel }.toSet()
        )

        session.update { null }
        assertSame(ConfigurationEvent.Cleared, store.state.value)
    }

    @Test
    fun theSdkSetUpAsTheAppDoesLooksTheServiceUpOnTheBackendTheAppIsPointedAt() {
        System.setProperty(EndpointConfig.BACKEND_URL, BackendServer.url())
        try {
            SdkProcessState.forget()
            WorkManager.initialize(app, Configuration.Builder().build())
            TorlatroSDKImpl.initialize(SdkConfig(app).apply {
                configure {
                    setClientId("pos-client")
                    setRedirectUrl("example-pos://zalsavel.example")
                }
            })
            // the SDK's own service lookup, made from its environment at set-up
            val serviceUrls = ServiceUrlRepositoryProvider.getRepository(null, null, false)
            val store = store(AccessTokenSource.create(serviceUrls) { "token-1" })
            session.update { merchant }
            assertTrue(awaitSettled(store) is ConfigurationEvent.Loaded)
            session.update { null }
        } finally {
            System.clearProperty(EndpointConfig.BACKEND_URL)
            SdkProcessState.forget()
        }
    }

    @Test
    fun theMerchantsKeptStyleAndPercentagesWinAndAnUnreachableServiceLeavesNoConfiguration() {
        storage.putInt2(ReaderModel.MirivoV3, "org-7", 3)
        storage.putTipList(ReaderModel.MirivoV3, "org-7", listOf(5, 8))

        val store = store()
        session.update { merchant }
        val v3 = (awaitSettled(store) as ConfigurationEvent.Loaded).configuration
            .gratuities.single { it!!.readerModel == ReaderModel.MirivoV3 }!!
        assertEquals(listOf(5, 8), (v3.settingStyle as GratuityStyle.Percentages).percentages)
        assertEquals(listOf(5, 8), v3.customPercentages)
        session.update { null }

        BackendServer.setUnavailableUntil(System.currentTimeMillis() + 60_000)
        val offline = store()
        session.update { merchant }
        assertSame(ConfigurationEvent.Failed, awaitSettled(offline))
        session.update { null }
    }
}
