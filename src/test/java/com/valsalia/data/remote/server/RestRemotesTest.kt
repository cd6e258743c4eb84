package com.valsalia.data.remote.server

import api.CustomerSerializer
import api.DiscountSerializer
import api.ModifierSerializer
import api.ShiftReportSerializer
import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.core.common.CountryCode
import com.valsalia.core.common.ServerCommand
import com.valsalia.data.communicator.LogoutResultHandler
import com.valsalia.data.communicator.RequestEnricher
import com.valsalia.data.communicator.ServerCommunicator2
import com.valsalia.data.communicator.TokenProvider
import com.valsalia.data.communicator.dto.serializer.ProductSerializer
import com.valsalia.data.communicator.ktor.HeaderDataProvider
import com.valsalia.data.communicator.ktor.KtorClientCreator
import com.valsalia.data.di.module.JsonModule
import com.valsalia.domain.Customer
import com.valsalia.domain.cds.CDSTheme
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.CustomerAddress
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.login.onboarding.Feature
import com.valsalia.domain.interactor.main.NotifyAboutLogoutEventCase
import api.ApiResult
import app.ui.state.ProductUpdate
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.RepresentationColor
import com.valsalia.domain.RepresentationShape
import com.valsalia.domain.remote.CatalogRemoteSource
import com.valsalia.domain.remote.CustomerRemote
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.remote.SyncItemsRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.service.DeviceInfo
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import config.AppConfig
import config.ConfigHolder
import errors.DefaultErrorHandler
import io.ktor.client.engine.okhttp.OkHttp
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.math.BigInteger
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.rx2.await
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.Discount

/**
 * Jobs on the REST API under pos/v1/ through the app's remotes and its Json, against the backend the start runs:
 * customers created, edited and synced, the back-office address opened signed in, favourites,
 * item categories created, an item saved and the catalogue pulled (H).
 */
class RestRemotesTest {

    private val url = BackendServer.start(0)
    private var credentials = CredentialsRepository.Credentials(
        deviceId = "dev-1", cookie = "", ticketKey = null, ownerId = 0, outletId = 0, cashRegisterId = 0, needEmailProcessing = false,
    )
    private val credentialsRepository = answering(CredentialsRepository::class.java) { name, _ -> if (name == "getCredentials") credentials else null }
    private val money = answering(FormatterParser::class.java) { name, args -> if (name == "roundMoney" || name == "toPoints") args!![0] else null }
    private val countries = object : LookupTables {
        override val labels: Map<String, CountryCode> = CountryCode.entries.associateBy { it.name.lowercase(Locale.ROOT) }
        override val countries: Map<CountryCode, LookupTables.Country> = emptyMap()
    }
    private lateinit var commands: ServerCommunicator2
    private val client = run {
        ConfigHolder.set(AppConfig())
        val http = OkHttpClient()
        commands = ServerCommunicator2(
            { url }, http, http, Gson(), {}, DefaultErrorHandler(),
            RequestEnricher(credentialsRepository,
                answering(TimeRepository::class.java) { name, _ -> if (name == "currentTimeMillisBlocking") System.currentTimeMillis() else null },
                answering(MerchantRepository::class.java) { _, _ -> null }),
        )
        val signUp = commands.requestToServer(ServerCommand.REGISTER_OWNER, JsonObject().apply {
            addProperty("email", "owner@example.com")
            addProperty("passwdHash", "proof")
            addProperty("name", "Corner shop")
            addProperty("country", "gb")
            addProperty("devId", "dev-1")
        }) { _, json -> json }.blockingGet()
        credentials = credentials.copy(cookie = signUp["cookie"].asString, ownerId = signUp["ownerId"].asLong)
        val json = JsonModule().createJson(
            CustomerSerializer(money, countries), DiscountSerializer(money), ModifierSerializer(money),
            ProductSerializer(money), ShiftReportSerializer(money),
        )
        KtorClientCreator(
            OkHttp.create(), { url },
            TokenProvider(answering(TimeRepository::class.java) { name, _ -> if (name == "currentTimeMillis") System.currentTimeMillis() else null }, credentialsRepository),
            HeaderDataProvider(credentialsRepository, answering(MerchantRepository::class.java) { _, _ -> null }),
            answering(ISystemServices::class.java) { name, _ -> if (name == "loadSystemSettings") Single.just(true) else null },
            json,
            LogoutResultHandler(NotifyAboutLogoutEventCase(credentialsRepository,
                answering(TaskExecutor::class.java) { _, _ -> null }, answering(SchedulerProvider::class.java) { _, _ -> null })),
        ).createClient()
    }

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun saleTabsAreSentAndComeBackFromTheServer() = runBlocking {
        val tabId = UUID.randomUUID()
        val cellId = UUID.randomUUID()
        val remote = TabServerRemote(client)

        val answer = remote.sendBatch(
            0L,
            listOf(SyncItemsRemote.RemoteTab(tabId, "Drinks", 2)),
            listOf(SyncItemsRemote.RemoteItem.ItemModel(cellId, 0, tabId, 42L)),
            emptyList(),
            emptyList(),
        )

        assertEquals(listOf(SyncItemsRemote.RemoteTab(tabId, "Drinks", 2)), answer.tabs)
        assertEquals(listOf<SyncItemsRemote.RemoteItem>(SyncItemsRemote.RemoteItem.ItemModel(cellId, 0, tabId, 42L)), answer.tabItems)
        assertTrue(answer.lastSync > 0)
    }

    @Test
    fun currentShiftAndClosedShiftsComeFromTheServer() = runBlocking {
        val opened = System.currentTimeMillis()
        fun event(type: String, ts: Long, cash: Long) = JsonObject().apply {
            addProperty("id", UUID.randomUUID().toString())
            addProperty("eventType", type)
            addProperty("timestamp", ts)
            addProperty("cash", cash)
            addProperty("shiftNumber", 7)
        }
        fun upload(vararg events: JsonObject) = commands.requestToServer(ServerCommand.SEND_RECEIPTS, JsonObject().apply {
            add("shiftEvent", com.google.gson.JsonArray().apply { events.forEach(::add) })
        }) { _, json -> json }.blockingGet()
        upload(event("OPEN", opened, 1000), event("CONTRIBUTE", opened + 1, 500))

        val current = ShiftServerRemote(client, money, credentialsRepository).getCurrentShift()

        assertTrue(current.shiftExist)
        assertEquals(1000L, current.cashOnStart)
        assertEquals(7L, current.shiftNumber)
        assertEquals(listOf(ShiftPayment.PaymentType.PAID_IN to 500L), current.items.map { it.type to it.amount })

        upload(event("CLOSE", opened + 2, 1500))
        val history = ShiftHistoryServerRemote(client, credentialsRepository).fetchHistoryReports(0, 10)

        assertEquals(1, history.histories.size)
        assertTrue(!ShiftServerRemote(client, money, credentialsRepository).getCurrentShift().shiftExist)
    }

    private fun customer(email: String, code: String) = Customer(
        id = 0, publicId = "", freeNumber = null, name = "Ann Lee", nameByMerchant = null, email = email,
        isEmailConfirmed = false, balance = 0, note = "regular", visits = 0, birthDay = null, lastVisit = null,
        address = CustomerAddress("1 High St", "Leeds", "", "LS1", CountryCode.GB), customerCode = code, vatNumber = "", idType = null,
    )

    @Test
    fun customersAreCreatedEditedAndSynced() = runBlocking {
        val remote = CustomerServerRemote(client)

        val created = remote.createCustomer(customer("ann@example.com", "C1"), 1L)
        created as CustomerRemote.CustomerRemoteResult.CustomerRemoteSuccess
        assertTrue(created.customer.id > 0)
        assertEquals("Ann Lee", created.customer.nameByMerchant)
        assertEquals(CountryCode.GB, created.customer.address.country)
        assertEquals(
            CustomerRemote.CustomerRemoteResult.CustomerRemoteFailure(CustomerRemote.ErrorType.CUSTOMER_EMAIL_ALREADY_EXISTS),
            remote.createCustomer(customer("ANN@example.com", "C2"), 2L),
        )

        val edited = remote.updateCustomer(created.customer.copy(note = "moved", address = created.customer.address.copy(city = "York")))
        edited as CustomerRemote.CustomerRemoteResult.CustomerRemoteSuccess
        assertEquals("York", edited.customer.address.city)
        assertEquals("moved", edited.customer.note)

        val sync = remote.syncCustomers(0L)
        assertEquals(listOf(edited.customer), sync.updatedCustomers)
        assertEquals(1L, sync.totalChangedCount)
        assertEquals(0, remote.syncCustomers(sync.timestamp).updatedCustomers.size)
    }

    @Test
    fun backOfficeOpensSignedInAndFavouritesAreKeptInOrder() = runBlocking {
        val owner = Merchant(credentials.ownerId, "Owner", null, "owner@example.com", true, MerchantRole(1, emptySet()))
        val link = BackOfficeServerRemote(client).getLoginToken(owner, "owner").url
        assertTrue(link, link.startsWith(url) && link.contains("token="))

        val favourites = FavoritesServerRemote(client)
        favourites.saveFavourites(credentials.ownerId, listOf(30L, 10L, 20L))
        assertEquals(listOf(30L, 10L, 20L), favourites.getFavourites())
    }

    @Test
    fun employeesComeWithTheirRolesAndKeepTheHintsTheyTurnedOff() = runBlocking {
        val remote = MerchantServerRemote(client)
        val owner = remote.getMerchantsAndRoles().merchants.single { it.owner }
        assertTrue(owner.role.permissions.isNotEmpty())

        remote.disableHint(owner.id, Merchant.DisabledHint.POS_ITEMS)

        val again = remote.getMerchantsAndRoles()
        assertEquals(setOf(Merchant.DisabledHint.POS_ITEMS), again.merchants.single { it.id == owner.id }.disabledHints)
        assertTrue(again.roles.any { it.id == owner.role.id })
    }

    @Test
    fun ownerProfileOutletsAndPaymentTypesComeFromTheAccount() = runBlocking {
        val device = answering(DeviceInfo::class.java) { name, _ -> if (name == "getModelName") "en" else null }
        val remote = OwnerServerRemote(countries, device, client)

        val profile = remote.getOwnerProfile()
        assertEquals("Corner shop", profile.profile.businessName)
        assertEquals(CountryCode.GB, profile.profile.country)
        assertEquals(OwnerProfile.ReceiptFormat.STANDARD, profile.profile.receiptFormat.format)
        assertTrue(profile.serverTime > 0)
        assertEquals(1, remote.getOutlets().size)
        assertTrue(remote.getPaymentTypes().isNotEmpty())

        // Features chosen at onboarding switch the profile's flags.
        FeatureRemoteImpl(client).initFeature(mapOf(Feature.SHIFTS to false, Feature.DINING_OPTIONS to true))
        val chosen = remote.getOwnerProfile().profile
        assertEquals(listOf(false, true), listOf(chosen.useShifts, chosen.useBrivoTra))
    }

    @Test
    fun customerDisplaysGetServerIdsAndComeBackUnpaired() = runBlocking {
        val remote = CustomerDisplayServerRemote(commands, Dispatchers.Unconfined)
        val paired = CdsPairingState.PairedState(0, UUID.randomUUID(), "Counter", "192.168.1.20", CDSTheme.DARK, "dev-7", BigInteger.TEN)

        val saved = remote.updateCustomerDisplaySettings(listOf(paired), emptyList()).single()
        assertTrue(saved.id > 0)
        assertTrue(saved is CdsPairingState.PairedState)

        val fetched = remote.getAllCustomerDisplaySettings().single()
        assertEquals(listOf(saved.id, "Counter", "192.168.1.20", CDSTheme.DARK), listOf(fetched.id, fetched.name, fetched.ip, fetched.cdsTheme))
        remote.updateCustomerDisplaySettings(emptyList(), listOf(saved.id))
        assertEquals(0, remote.getAllCustomerDisplaySettings().size)
    }

    @Test
    fun deviceClockAndAppVersionAreCheckedWithTheBackend() = runBlocking {
        val clock = DateTimeServerRemote(client)
        val now = System.currentTimeMillis()
        assertTrue(clock.isDateTimeCorrect(now).isCorrect)
        val skewed = clock.isDateTimeCorrect(now - 3_600_000L)
        assertEquals(false, skewed.isCorrect)
        assertTrue(skewed.serverTime >= now)

        val versions = NotificationNewVersionAppRemote(client)
        assertTrue(versions.isNewVersionAppExist(120))
        BackendServer.publishAppVersion("ANDROIDLPOS", 121)
        assertEquals(false, versions.isNewVersionAppExist(120))
        assertEquals(0, DiningOptionServerRemote(client).getBrivoTra(0L).brivoTra.size)
    }

    @Test
    fun newCategoriesGetServerIdsInOrderAndTakeItems() = runBlocking {
        val timestamps = answering(LocalDataRepository::class.java) { name, _ -> if (name == "beginLocal") 0L else Unit }
        val systemServices = answering(ISystemServices::class.java) { _, _ -> null }
        val remote = ProductsServerRemote(client, timestamps, money, systemServices, DefaultErrorHandler())

        val saved = remote.updateProductCategories(listOf(ProductCategory(0, "Drinks"), ProductCategory(0, "Food")))
        val ok = (saved as ApiResult.Success).value as CatalogRemoteSource.ProductCategoryDeleteResult.Ok
        val ids = ok.count!!.toList()
        assertEquals(listOf("Drinks", "Food"), ids.map { id -> ok.categories.single { it.id == id }.name })
        // A saved category is saved again under its id (not taken for a new one of a name that exists).
        val again = (remote.updateProductCategories(listOf(ProductCategory(ids[0], "Drinks"))) as ApiResult.Success).value
        assertEquals(2, (again as CatalogRemoteSource.ProductCategoryDeleteResult.Ok).categories.size)

        val moved = remote.applyCategoryToProducts(ids[0], emptySet(), emptySet())
        assertEquals(ApiResult.Success(CatalogRemoteSource.CategoryDeleteResult.Ok), moved)
        val page = (remote.syncProducts(0, 50, 0L) as ApiResult.Success).value as CatalogRemoteSource.ProductUpdateResult.Success
        assertTrue(page.version > 0)
    }

    @Test
    fun aNewItemIsSavedWithItsShapeAndComesBackWithAnId() = runBlocking {
        val timestamps = answering(LocalDataRepository::class.java) { name, _ -> if (name == "beginLocal") 0L else Unit }
        val remote = ProductsServerRemote(client, timestamps, money, answering(ISystemServices::class.java) { _, _ -> null }, DefaultErrorHandler())
        val tea = Product(
            id = 0, name = "Tea", count = 12, keepCount = true, salePrice = 300, primeCost = 120, isAvailableForSale = true,
            sku = "T-1", representation = Product.Representation.ColorAndShape(RepresentationColor.RED, RepresentationShape.SUN),
            criticalCount = null, description = null,
        )

        val saved = (remote.updateProducts(listOf(ProductUpdate(tea)), null) as ApiResult.Success).value
        val stored = (saved as CatalogRemoteSource.ProductUpdateResult.Success).updatedProducts.single { it.name == "Tea" }

        assertTrue(stored.id > 0)
        assertEquals(Product.Representation.ColorAndShape(RepresentationColor.RED, RepresentationShape.SUN), stored.representation)
        assertEquals(300L, stored.salePrice)
    }

    @Test
    fun theCatalogEditorsRemoteSavesAndDeletesADiscountOnTheCatalogEndpoints() = runBlocking {
        val timestamps = answering(LocalDataRepository::class.java) { name, _ -> if (name == "beginLocal") 0L else Unit }
        val catalog = CatalogServerRemote(
            ProductsServerRemote(client, timestamps, money, answering(ISystemServices::class.java) { _, _ -> null }, DefaultErrorHandler()),
            answering(ProductRepository::class.java) { _, _ -> emptyList<Any>() },
        )

        val saved = catalog.saveDiscount(Discount(0, 0, "Staff", Discount.CalculationType.PERCENT, 10, Discount.Type.FIXED)).await()
        val id = (saved as CatalogRemote.SaveDiscountResult.SaveDiscountSuccess).discountIds!!.single()
        assertEquals("Staff", saved.allDiscounts.single { it.id == id }.name)

        val deleted = catalog.deleteDiscounts(listOf(id)).await() as CatalogRemote.DeleteDiscountResult.DeleteDiscountSuccess
        assertTrue(deleted.listAllDiscounts.none { it.id == id })
        // Deleting it again is told apart from a failure.
        assertEquals(CatalogRemote.DeleteDiscountResult.DiscountDeleted, catalog.deleteDiscounts(listOf(id)).await())
    }

    private fun <T> answering(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args) })
}
