package com.valsalia.di.component

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.di.core.EndpointConfig
import app.display.api.CustomerDisplayPresenter
import com.torlatro.sdk.SdkProcessState
import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.data.communicator.RequestEnricher
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.data.communicator.ServerCommunicator2
import com.valsalia.data.communicator.WebSocketCommunicator
import com.valsalia.data.gateway.websocket.ReceiptsSyncSocketHandler
import com.valsalia.data.gateway.websocket.WebSocketService
import com.valsalia.domain.cds.CustomerDisplayService
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.OwnerLogoPreloadService
import com.valsalia.domain.service.PermissionService
import com.valsalia.domain.service.ProductStockSynchronizer
import com.valsalia.domain.service.ReceiptSyncService
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.internal.di.registration.RegistrationComponentManager
import com.valsalia.presentantion.login.loginsignin.LoginSignInViewModel
import errors.DefaultErrorHandler
import java.io.File
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.valsalia.domain.PaymentType
import com.valsalia.domain.service.EventSenderService
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import com.valsalia.domain.service.ServiceGroup
import com.valsalia.domain.service.ServiceLifecycle
import com.valsalia.domain.service.TimeMismatchDialogResetService
import com.valsalia.presentantion.core.ProviderViewModelFactory
import com.valsalia.presentantion.core.SystemServices
import com.valsalia.presentantion.paymentsystem.LoggingPaymentSystem
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxViewModel
import di.ComponentLocator
import app.payment.di.PaymentFeatureComponent
import app.refund.di.RefundComponent
import com.valsalia.presentantion.core.mediator.MediatorManager
import com.valsalia.presentantion.sale.favorites.EditFavoritesComponent
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationComponent
import com.valsalia.presentantion.tradeitems.modifiers.edit.EditViewModelFactory
import javax.inject.Provider
import kotlin.reflect.KClass
import kotlin.reflect.typeOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The joins of the application graph that nothing else checks: what the sign-in starts, what the
 * payment screen finds, what the screens' view-model factory can make.
 */
@RunWith(RobolectricTestRunner::class)
class GraphJoinsTest {

    companion object {
        // The backend stand-in the push socket connects to (README "Backend stand-in").
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start(0)
            System.setProperty(EndpointConfig.BACKEND_URL, BackendServer.url())
            System.setProperty(EndpointConfig.BACKEND_SOCKET, BackendServer.socketUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            BackendServer.stop()
            System.clearProperty(EndpointConfig.BACKEND_URL)
            System.clearProperty(EndpointConfig.BACKEND_SOCKET)
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The graph's card-reader payment system configures the card-reader SDK, a process-wide object; the next test's
     * application (TorlatroSdkStartTest's own configuration) must find it unconfigured, as a fresh process would.
     */
    @After
    fun forgetTheSdkConfiguration() = SdkProcessState.forget()
    private val graph get() = ComponentLocator.get(typeOf<AppComponent>()) as AppComponent

    @Suppress("UNCHECKED_CAST")
    private fun ServiceGroup.members(): Set<ServiceLifecycle> =
        ServiceGroup::class.java.getDeclaredField("services").apply { isAccessible = true }.get(this) as Set<ServiceLifecycle>

    @Test
    fun signInStartsTheUploadersAndTheDateTimeResetOfTheGraph() {
        val services = graph.serviceGroup().members()
        // The one uploader and open-ticket synchronizer the sync engine asks for work, not copies.
        assertTrue(services.contains(graph.openReceiptsSynchronizer()))
        assertEquals(1, services.count { it is EventSenderService })
        assertEquals(1, services.count { it is TimeMismatchDialogResetService })
        // The online state every synchronizer waits for comes from the started device services.
        assertEquals(1, services.count { it is SystemServices })
    }

    @Test
    fun signInStartsThePushSocketsGateItsStockAndReceiptSyncAndTheLifecycleServices() {
        val services = graph.serviceGroup().members()
        listOf(
            WebSocketService::class.java, ProductStockSynchronizer::class.java, ReceiptSyncService::class.java,
            OwnerLogoPreloadService::class.java, CustomerDisplayPresenter::class.java,
        ).forEach { type -> assertEquals(type.simpleName, 1, services.count { type.isInstance(it) }) }
        // The permissions and customer displays every screen reads are the ones started, not copies.
        assertTrue(services.contains(graph.permissionService()))
        assertTrue(services.contains(graph.customerDisplayService()))
    }

    @Test
    fun aStockPushFromTheBackendReachesTheStockSynchronizerOfTheGraph() {
        // The owner signs up and confirms the e-mail on another device, then signs in here.
        val other = otherDevice("push@example.com")
        // The device is online.
        val connectivity = app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // The start loads the stored state the sign-in writes to.
        runBlocking { graph.getServiceAccessor().awaitInitialization() }
        val signIn = (app as di.ViewModelFactoryProvider).viewModelFactory.create(LoginSignInViewModel::class.java)
        signIn.setEmail("push@example.com")
        signIn.setPassword("secret123")
        signIn.onSignInClick()
        await("signed in") { graph.credentialsRepository().credentials.cookie.isNotEmpty() }
        // What the sign-in starts for the push channel: the device's network watch, the socket, the gate, its handlers.
        val channel = graph.serviceGroup().members().filter {
            it is SystemServices || it is WebSocketCommunicator || it is WebSocketService || it is ReceiptsSyncSocketHandler ||
                it is ProductStockSynchronizer || it is ReceiptSyncService
        }
        assertEquals(6, channel.size)
        channel.forEach { it.start() }
        try {
            val stock = graph.localDataRepository()
            // Each item the other device saves makes the backend push "stockChanged" to this owner's sockets.
            await("no stock sync after the backend's push") {
                other.requestToServer(ServerCommand.SYNC_PRICE_LIST, JsonObject().apply {
                    add("added", JsonArray().apply { add(JsonObject().apply { addProperty("name", "Tea"); addProperty("keepCount", true); addProperty("count", 7) }) })
                }) { _, json -> json }.blockingGet()
                runBlocking { stock.endLocal() } > 0
            }
        } finally {
            channel.forEach { it.stop() }
        }
    }

    /** The backend's command client of the owner's other device, signed up as a new owner with a confirmed e-mail. */
    private fun otherDevice(email: String): ServerCommunicator {
        var credentials = CredentialsRepository.Credentials(
            deviceId = "other-device", cookie = "", ticketKey = null, ownerId = 0, outletId = 0, cashRegisterId = 0, needEmailProcessing = false,
        )
        val http = OkHttpClient()
        val commands = ServerCommunicator2(
            { BackendServer.url() }, http, http, Gson(), {}, DefaultErrorHandler(),
            RequestEnricher(
                answering(CredentialsRepository::class.java) { name -> if (name == "getCredentials") credentials else null },
                answering(TimeRepository::class.java) { name -> if (name == "currentTimeMillisBlocking") System.currentTimeMillis() else null },
                answering(MerchantRepository::class.java) { null }),
        )
        val signUp = commands.requestToServer(ServerCommand.REGISTER_OWNER, JsonObject().apply {
            addProperty("email", email)
            addProperty("passwdHash", "proof")
            addProperty("name", "Corner shop")
            addProperty("country", "gb")
            addProperty("devId", "other-device")
        }) { _, json -> json }.blockingGet()
        credentials = credentials.copy(cookie = signUp["cookie"].asString, ownerId = signUp["ownerId"].asLong, ticketKey = signUp["ticketKey"].asString)
        commands.requestToServer(ServerCommand.RESEND_CLIENT_EMAIL, JsonObject().apply { addProperty("ticketKey", credentials.ticketKey) }) { _, json -> json }
            .blockingGet()
        return commands
    }

    private fun await(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue(what, System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(200)
        }
    }

    private fun <T> answering(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })

    @Test
    fun everyScreenTheGraphsInjectGetsAllItsMembersAndItsAssistedViewModel() {
        // The injectors the screens reach through the application: the view graph and the customer, registration,
        // account-deletion and background components.
        val (injected, failed) = screensInjectedBy(
            (app as ViewInjectorProvider).appComponent, (app as di.CustomerComponentProvider).customerComponent(),
            (app as RegistrationComponentManager).registrationComponent(), (app as di.DeletionComponentHolder).deletionComponent(),
            (app as di.BackgroundInjectorProvider).backgroundInjector(),
        )
        assertTrue("no screen injected", injected > 50)
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
    }

    @Test
    fun everyScreenAFeatureInjectsGetsAllItsMembersAndItsViewModels() {
        val features = MediatorManager.run {
            listOf(
                refundMediator to typeOf<RefundComponent>(), paymentMediator to typeOf<PaymentFeatureComponent>(),
                posLinkMediator to typeOf<PosLinkConfigurationComponent>(), favoritesMediator to typeOf<EditFavoritesComponent>(),
                editModifierMediator to typeOf<EditViewModelFactory>(),
            )
        }
        val failed = mutableListOf<String>()
        try {
            for ((mediator, type) in features) {
                val name = (type.classifier as KClass<*>).java.simpleName
                // The feature opens as its screen opens it: the mediator makes it, it registers its component (the
                // modifier editor opens on a new modifier: the modifiers list picked none).
                mediator.reset()
                val opened = runCatching { mediator.component }.exceptionOrNull()
                if (opened != null) { failed += "$name: $opened"; continue }
                val component = ComponentLocator.get(type)
                val factory = ((component as? di.ViewModelFactoryProvider)?.viewModelFactory
                    ?: (component as EditFavoritesComponent).viewModelFactory()) as ProviderViewModelFactory
                val (injected, faults) = screensInjectedBy(component, viewModels = factory)
                if (injected == 0) failed += "$name: no screen injected"
                failed += faults
                failed += viewModelsNotMadeBy(factory).map { "$name: $it" }
            }
        } finally {
            // Closed as the screens close them, so no feature outlives this application's graphs.
            features.forEach { (mediator, _) -> mediator.reset() }
            MediatorManager.modifierMediator.reset()
        }
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
    }

    /**
     * Injects every screen of the build that one of [injectors] has an inject method for and checks its members (and,
     * given the [viewModels] factory the screens ask, that it has each screen's view model); answers how many screens
     * were injected and what failed.
     */
    private fun screensInjectedBy(vararg injectors: Any, viewModels: ProviderViewModelFactory? = null): Pair<Int, List<String>> {
        @Suppress("UNCHECKED_CAST")
        val inFactory = viewModels?.let {
            (ProviderViewModelFactory::class.java.getDeclaredField("providers").apply { isAccessible = true }.get(it) as Map<Class<*>, *>).keys
        }
        val classes = File(System.getProperty("user.dir"), "target/classes")
        val failed = mutableListOf<String>()
        var injected = 0
        classes.walk().filter { it.name.endsWith(".class") && '$' !in it.name }.forEach { file ->
            val type = runCatching { Class.forName(file.relativeTo(classes).path.removeSuffix(".class").replace('/', '.'), false, app.javaClass.classLoader) }
                .getOrNull()?.takeIf { !it.isInterface && !Modifier.isAbstract(it.modifiers) } ?: return@forEach
            val fields = generateSequence<Class<*>>(type) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .filter { it.isAnnotationPresent(Inject::class.java) }.toList()
            val (injector, inject) = injectors.firstNotNullOfOrNull { injector ->
                injector.javaClass.methods.firstOrNull { it.parameterCount == 1 && it.parameterTypes[0] == type }?.let { injector to it }
            } ?: return@forEach
            // The view models a fragment reads through its properties; those no assisted factory makes come from the factory.
            val asked = if (inFactory == null || !Fragment::class.java.isAssignableFrom(type)) emptyList() else type.declaredMethods
                .filter { it.parameterCount == 0 && it.name.startsWith("get") && ViewModel::class.java.isAssignableFrom(it.returnType) }
                .map { it.returnType }
                .filter { vm -> fields.none { f -> f.type.methods.any { it.returnType == vm && Modifier.isAbstract(it.modifiers) } } }
            if (fields.isEmpty() && asked.isEmpty()) return@forEach
            asked.filter { it !in inFactory!! }.forEach { failed += "${type.simpleName} asks for ${it.simpleName}, which its factory cannot make" }
            // A screen's view is made on the screen's context, as its layout inflates it; a screen injects itself when it
            // is made or when it is attached.
            val view = runCatching { type.getConstructor(Context::class.java, AttributeSet::class.java) }.getOrNull()
            val created = runCatching { view?.newInstance(app, null) ?: type.getDeclaredConstructor().newInstance() }
            val screen = created.getOrElse {
                if (it !is NoSuchMethodException) failed += "${type.simpleName}: ${it.cause ?: it}"
                return@forEach
            }
            injected++
            runCatching { inject.apply { isAccessible = true }.invoke(injector, screen) }.exceptionOrNull()?.let { failed += "${type.simpleName}: ${it.cause ?: it}"; return@forEach }
            for (field in fields) {
                val value = field.apply { isAccessible = true }.get(screen)
                if (value == null) failed += "${type.simpleName}.${field.name} not injected"
                // An assisted factory makes the screen's view model from what the screen hands it: every input the
                // graph supplies must be there (the screen's own arguments are left null here).
                val create = field.type.takeIf { it.isInterface }?.methods?.singleOrNull { Modifier.isAbstract(it.modifiers) }
                    ?.takeIf { ViewModel::class.java.isAssignableFrom(it.returnType) } ?: continue
                val args = create.parameterTypes.map<Class<*>, Any?> {
                    when (it) {
                        java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; java.lang.Long.TYPE -> 0L; java.lang.Double.TYPE -> 0.0
                        String::class.java -> ""; else -> null
                    }
                }
                val error = generateSequence(runCatching { create.invoke(value, *args.toTypedArray()) }.exceptionOrNull()) { it.cause }.lastOrNull()
                if (error != null && !(error is NullPointerException && error.message.orEmpty().contains("Parameter specified as non-null is null"))) {
                    failed += "${type.simpleName}.${field.name}: $error"
                }
            }
        }
        return injected to failed
    }

    @Test
    fun thePaymentScreenFindsTheCardReaderSystemByItsMethod() {
        val system = graph.paymentSystems()[PaymentType.Method.Zalsavel.name.serverName]
        assertNotNull("no payment system for the card reader's payment type", system)
        assertTrue(system is LoggingPaymentSystem)
    }

    @Test
    fun aUsbReaderTakenOffReachesTheCardReaderSdk() {
        val detached = android.content.Intent(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED).setPackage(app.packageName)
        val receivers = app.packageManager.queryBroadcastReceivers(detached, 0).map { it.activityInfo.name }
        assertTrue(receivers.toString(), receivers.contains(com.torlatro.sdk.feature.cardreader.usb.UsbDeviceDetachedReceiver::class.java.name))
    }

    @Test
    fun everyViewModelOfTheAppFactoryIsMade() {
        val failed = viewModelsNotMadeBy((app as di.ViewModelFactoryProvider).viewModelFactory as ProviderViewModelFactory)
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
    }

    /** Asks [factory] for every view model it has a provider for; answers the ones it could not make. */
    private fun viewModelsNotMadeBy(factory: ProviderViewModelFactory): List<String> {
        @Suppress("UNCHECKED_CAST")
        val providers = ProviderViewModelFactory::class.java.getDeclaredField("providers")
            .apply { isAccessible = true }.get(factory) as Map<Class<*>, Provider<ViewModel>>
        // The Saudi tax editor is made only once the taxes screen has handed it the tax and its router.
        return (providers.keys - SaSettingsEditTaxViewModel::class.java).mapNotNull { type ->
            runCatching { factory.create(type.asSubclass(ViewModel::class.java)) }.exceptionOrNull()?.let { "${type.simpleName}: $it" }
        }
    }
}
