/*
 * Builds the objects the data layer depends on, with one provider method per interface, and
 * usually returns a concrete implementation behind a domain or remote interface. Most providers
 * either pass through an injected instance unchanged or construct a fresh one from their
 * parameters. A few executors and schedulers are created once, when the module is built, and
 * shared by every caller. provideDatasource opens the database through a factory whose upgrade
 * callback first records the old schema version in SharedPreferences and then runs the migrator.
 * Three providers block to read the owner profile once and freeze what they read.
 */
package com.valsalia.data.di.module

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.data.communicator.ServerResponseRegistry
import com.valsalia.data.communicator.parser.OpenReceiptServerResultParser
import com.valsalia.data.gateway.websocket.LoginSocketHandler
import com.valsalia.data.gateway.websocket.StockSyncService
import com.valsalia.data.remote.server.BackOfficeServerRemote
import com.valsalia.data.remote.server.CustomerDisplayServerRemote
import com.valsalia.data.remote.server.CustomerServerRemote
import com.valsalia.data.remote.server.DateTimeServerRemote
import com.valsalia.data.remote.server.DiningOptionServerRemote
import com.valsalia.data.remote.server.FavoritesServerRemote
import com.valsalia.data.remote.server.FeatureRemoteImpl
import com.valsalia.data.remote.server.ServerEventLogRemote
import com.valsalia.data.remote.server.ValsaliaPaymentServerRemote
import com.valsalia.data.remote.server.MerchantServerRemote
import com.valsalia.data.remote.server.NotificationNewVersionAppRemote
import com.valsalia.data.remote.server.OpenReceiptServerRemote
import com.valsalia.data.remote.server.OwnerServerRemote
import com.valsalia.data.remote.server.PaymentSystemServerRemote
import com.valsalia.data.remote.server.PosLinkServerRemote
import com.valsalia.data.remote.server.PredefinedTicketsServerRemote
import com.valsalia.data.remote.server.ProductsServerRemote
import com.valsalia.data.remote.server.ReceiptServerRemote
import com.valsalia.data.remote.server.RewardsServerRemote
import com.valsalia.data.remote.server.SettingsServerRemote
import com.valsalia.data.remote.server.ShiftHistoryServerRemote
import com.valsalia.data.remote.server.ShiftServerRemote
import com.valsalia.data.remote.server.SyncItemsServerRemote
import com.valsalia.data.remote.server.TabServerRemote
import com.valsalia.data.repository.CountryNameRepository
import com.valsalia.data.repository.requery.LogEventRequeryRepository
import com.valsalia.data.service.CrashlyticsUserTracker
import com.valsalia.data.service.CustomerDisplayDiscoveryService
import com.valsalia.data.service.IntercomAndroidService
import com.valsalia.data.service.SecondTimeoutConfig
import com.valsalia.data.service.SentryErrorCollectionService
import com.valsalia.data.service.SessionStore
import com.valsalia.data.service.WordBreakSplitter
import com.valsalia.data.service.db.DatabaseMigrator
import com.valsalia.data.service.db.RequeryTablesEraser
import com.valsalia.domain.service.DbService
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.cds.CDSSearchResult
import com.valsalia.domain.cds.CustomerDisplayCommunicatorFactory
import com.valsalia.domain.cds.CustomerDisplayLabelProvider
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.interactor.notification.SynchronizeCase
import com.valsalia.domain.interactor.openreceipts.OpenReceiptsLabelProvider
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider
import com.valsalia.domain.remote.CatalogRemoteSource
import com.valsalia.domain.remote.CustomerRemote
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.PredefinedTickets
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.remote.RewardsRemote
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.remote.SyncItemsRemote
import com.valsalia.domain.remote.BatchSyncRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.LogRepository2
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.repository.UseShiftHolder
import com.valsalia.domain.service.CountryNameProvider
import com.valsalia.domain.service.DataEraser
import com.valsalia.domain.service.EventSenderService
import com.valsalia.domain.service.LogoutHandler
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.service.MerchantHintStatusSynchronizer
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.NotificationRegistrar
import com.valsalia.domain.service.PermissionSyncService
import com.valsalia.domain.service.RxSynchronizationService
import com.valsalia.domain.service.RxTaskScheduler
import com.valsalia.domain.service.SessionSource
import com.valsalia.domain.service.TimeoutConfig
import com.valsalia.requery.RequeryCoroutineEntityStore
import com.valsalia.requery.CoroutineEntityStore

import remote.BackOfficeRemote
import af.BillingConfig
import remote.CustomerDisplayRemote
import remote.DateTimeRemote
import af.DiningOptionRemote
import remote.EmployeeDataSource
import remote.FavoritesRemote
import remote.FeatureRemote
import app.valsalia.EventLogRemote
import app.valsalia.ValsaliaPaymentRemote
import remote.MerchantRemote
import remote.OpenReceiptRemote
import af.OwnerDataSource
import remote.ShiftHistoryRemote
import remote.ShiftRemote

import printer.PrinterImpl
import preferences.PreferenceStorage
import concurrent.SchedulerProvider as ExecutorHandle
import concurrent.TaskExecutor
import schedulers.ThreadSchedulers
import app.json.mapper.OpenReceiptsJsonConverter
import app.data.reactive.EventSink
import app.data.reactive.ReactiveGateway
import io.reactivex.Scheduler
import io.requery.android.database.sqlite.SQLiteDatabase
import signup.SignUpStore
import text.WordTokenizer
import app.events.LongRelay
import com.valsalia.data.entity.Models
import database.DatabaseFactory
import database.DatabaseOpenOptions
import database.PostExecutor
import payment.BluetoothPaymentSystemImpl
import cds.AndroidStrings
import cds.CustomerDisplayCommunicatorFactoryImpl
import app.factories.AndroidExecutor
import app.factories.EventSenderExecutor
import executor.MainThreadExecutor
import app.factories.SlowTaskLoggingExecutor
import app.holder.ProcessingOpenReceiptsStateHolderImpl
import app.holder.ValueHolder
import openreceipts.OpenReceiptsInteractorImpl
import app.payload.QrPayloadEncoder
import app.printer.receipt.SaudiArabiaReceiptQrDetail
import qrcode.QrCode
import kotlinx.coroutines.flow.first
import database.Datasource
import io.requery.Persistable
import io.requery.sql.KotlinEntityDataStore

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking

/**
 * The executor fields belong to the instance, so two DataModule instances would each own their own
 * main, sale, command and io executors.
 */
internal class DataModule {

    /**
     * The same object is returned by every call to provideUiExecutor.
     */
    private val mainThreadExecutor = MainThreadExecutor()
    /**
     * Shared by provideSaleExecutor and provideIoScheduler, so sale tasks and coroutines on that
     * dispatcher run on one executor.
     */
    private val saleThreadExecutor = SlowTaskLoggingExecutor("sale_thread")
    /**
     * Handed out through provideCommandExecutorHandle under the aliased SchedulerProvider type,
     * always as this same instance.
     */
    private val commandExecutor = PostExecutor()
    /**
     * Taken from ThreadSchedulers once, when the module is constructed, and returned unchanged by
     * provideScheduler.
     */
    private val ioScheduler = ThreadSchedulers.io()

    /**
     * Creates a new SecondTimeoutConfig on every call, with no shared state between calls.
     */
    fun provideAppSupportService(): TimeoutConfig {
        return SecondTimeoutConfig()
    }

    fun providePosLinkRemote(serverCommunicator: ServerCommunicator): EmployeeDataSource {
        return PosLinkServerRemote(serverCommunicator)
    }

    fun provideGsonStorage(context: Context, gson: Gson): SessionSource {
        return SessionStore(context, gson)
    }

    fun providePredefinedTicketsRemote(remote: PredefinedTicketsServerRemote): PredefinedTickets {
        return remote
    }

    /**
     * Each call creates a separate executor labelled "print", unlike the sale executor held in a
     * field.
     */
    fun providePrintExecutor(): TaskExecutor {
        return SlowTaskLoggingExecutor("print")
    }

    /**
     * A fresh ValueHolder is returned per call, so callers that need one shared store must get it
     * from a single call.
     */
    fun provideReceiptProcessor(): SignUpStore {
        return ValueHolder()
    }

    fun provideProcessingOpenReceiptsStateHolder(): ProcessingOpenReceiptsStateHolder {
        return ProcessingOpenReceiptsStateHolderImpl()
    }

    /**
     * The registry passed here is also the type that provideWebSocketDeviceGateway takes, so both
     * gateways can sit on one registry if given the same instance.
     */
    fun provideWebSocketGateway(
        webSocketCommunicator: ServerResponseRegistry,
        threadExecutor: TaskExecutor
    ): ReactiveGateway {
        return StockSyncService(webSocketCommunicator, threadExecutor)
    }

    fun provideProductsRemote(remote: ProductsServerRemote): CatalogRemoteSource {
        return remote
    }

    /**
     * Binds the injected EventSenderExecutor to TaskExecutor without wrapping it.
     */
    fun provideEventExecutor(eventExecutor: EventSenderExecutor): TaskExecutor {
        return eventExecutor
    }

    /**
     * Pairs the requery store from provideEntityDataStore with the dispatcher passed in and
     * exposes them as a CoroutineEntityStore.
     */
    fun provideRequeryEntityStore(store: KotlinEntityDataStore<Persistable>, dispatcher: CoroutineDispatcher): CoroutineEntityStore {
        return RequeryCoroutineEntityStore(store, dispatcher)
    }

    /**
     * Returns the factory itself as the Datasource; the upgrade callback is wired in here and runs
     * migrateDatabase with the preferences given to this method.
     */
    fun provideDatasource(context: Context, preferences: SharedPreferences): Datasource {
        // Default open options; no settings are changed before they reach the factory.
        val config = DatabaseOpenOptions()
        val databaseName = "valsaliaDB"

        // The factory receives the database name, the schema version 68 and a callback that hands
        // oldVersion and newVersion to migrateDatabase. Migrations in DatabaseMigrator must cover
        // every step up to the version given here.
        val databaseFactory = DatabaseFactory.create(
            context,
            Models.DEFAULT,
            databaseName,
            68,
            config,
        ) { db, oldVersion, newVersion ->
            migrateDatabase(preferences, context, db, oldVersion, newVersion)
        }

        // The result carries the database that provideEntityDataStore reads through
        // datasource.database.
        return databaseFactory
    }

    /**
     * If the first emitted profile is null, checkNotNull throws IllegalStateException, so this
     * provider fails instead of supplying a default.
     */
    fun provideFiscalIntegration(ownerProfileRepository: OwnerProfileRepository): OwnerProfile.FiscalIntegration {
        // runBlocking blocks the calling thread until the stored owner profile is read. The result
        // is captured once at provide time and does not follow later changes.
        return checkNotNull(runBlocking { ownerProfileRepository.observeOwnerProfile().first() }).fiscalIntegration
    }

    /**
     * The TaskDispatcher type here is what provideSynchronizationService returns, so this wraps
     * that service in an RxTaskScheduler exposed as NotificationRegistrar.
     */
    fun provideDispatcherSynchronizationService(
        dispatcher: RxTaskScheduler.TaskDispatcher
    ): NotificationRegistrar {
        return RxTaskScheduler(dispatcher)
    }

    fun provideCommandExecutorHandle(): ExecutorHandle {
        return commandExecutor
    }


    /**
     * Each call builds a new KotlinEntityDataStore over the same datasource database object.
     */
    fun provideEntityDataStore(datasource: Datasource): KotlinEntityDataStore<Persistable> {
        val store = KotlinEntityDataStore<Persistable>(datasource.database)
        return store
    }

    /**
     * The dispatcher wraps saleThreadExecutor, so coroutines on it share a thread pool with tasks
     * given to provideSaleExecutor. A new dispatcher object is made per call, but all of them sit
     * on the same executor.
     */
    fun provideIoScheduler(): CoroutineDispatcher {
        return saleThreadExecutor.asCoroutineDispatcher()
    }

    /**
     * Like provideFiscalIntegration, a null first profile makes checkNotNull throw instead of
     * yielding false.
     */
    fun provideSaudiNewTaxationFlag(ownerProfileRepository: OwnerProfileRepository): Boolean {
        // This blocks until the stored owner profile is read. Its flag is handed out as a fixed value
        // taken at provide time.
        return checkNotNull(runBlocking { ownerProfileRepository.observeOwnerProfile().first() }).saNewTaxationEnabled
    }

    /**
     * A new AndroidExecutor per call, with no sharing across callers.
     */
    fun provideBackgroundExecutor(): TaskExecutor {
        return AndroidExecutor()
    }

    fun provideUiExecutor(): TaskExecutor {
        return mainThreadExecutor
    }

    /**
     * Each call creates its own executor labelled "websocket".
     */
    fun provideWebSocketExecutor(): TaskExecutor {
        return SlowTaskLoggingExecutor("websocket")
    }

    /**
     * PrinterImpl is built from the context alone and returned as PreferenceStorage.
     */
    fun providePrinter(context: Context): PreferenceStorage {
        return PrinterImpl(context)
    }

    /**
     * Both communicator parameters have the same type, so only their position tells them apart;
     * they reach ReceiptServerRemote in the order they arrive here.
     */
    fun provideReceiptRemote(
        sendReceiptServerCommunicator: ServerCommunicator,
        serverCommunicator: ServerCommunicator,
        credentialsRepository: CredentialsRepository,
        formatterParser: FormatterParser,
        ioDispatcher: CoroutineDispatcher
    ): ReceiptRemote {
        return ReceiptServerRemote(
            sendReceiptServerCommunicator,
            serverCommunicator,
            credentialsRepository,
            formatterParser,
            ioDispatcher
        )
    }

    fun provideRewardsRemote(remote: RewardsServerRemote): RewardsRemote {
        return remote
    }

    /**
     * The executor parameter comes before the synchronizer here, but the constructor below takes
     * the synchronizer first.
     */
    fun provideSynchronizationService(
        synchronizeCase: SynchronizeCase,
        eventSenderService: EventSenderService,
        eventSendingScheduler: TaskExecutor,
        merchantHintStatusSynchronizer: MerchantHintStatusSynchronizer
    ): RxTaskScheduler.TaskDispatcher {
        // Arguments follow the constructor order: case, sender service, hint synchronizer, then
        // the event sending executor.
        return RxSynchronizationService(
            synchronizeCase,
            eventSenderService,
            merchantHintStatusSynchronizer,
            eventSendingScheduler
        )
    }

    fun provideSaudiArabiaQrHandler(ownerProfileRepository: OwnerProfileRepository): QrCode<SaudiArabiaReceiptQrDetail> {
        // The owner profile is read once, blocking, when this provider runs. The encoder keeps the
        // arabicReceiptEncodeQr value from that moment.
        val encodeBase64 =
            runBlocking { ownerProfileRepository.observeOwnerProfile().first() }
                ?.receiptFormat?.arabicReceiptEncodeQr ?: false
        // A null profile, a null receiptFormat or a null flag all fall back to false here, unlike
        // the checkNotNull providers, which throw.
        return QrPayloadEncoder(encodeBase64)
    }

    /**
     * Returns the Rx scheduler fixed in the ioScheduler field, the same one on every call.
     */
    fun provideScheduler(): Scheduler {
        return ioScheduler
    }

    fun provideSettingsRemote(settingsServerRemote: SettingsServerRemote): SettingsRemote {
        return settingsServerRemote
    }

    fun provideBackOfficeRemote(remote: BackOfficeServerRemote): BackOfficeRemote {
        return remote
    }

    fun provideShiftHistoryRemote(remote: ShiftHistoryServerRemote): ShiftHistoryRemote {
        return remote
    }

    fun provideCustomerDisplayRemote(remote: CustomerDisplayServerRemote): CustomerDisplayRemote {
        return remote
    }

    fun provideShiftRemote(remote: ShiftServerRemote): ShiftRemote {
        return remote
    }

    fun provideCdsDisplayService(context: Context): CustomerDisplayLabelProvider {
        return AndroidStrings(context)
    }

    /**
     * The same executor that backs the dispatcher from provideIoScheduler.
     */
    fun provideSaleExecutor(): TaskExecutor {
        return saleThreadExecutor
    }

    /**
     * Wraps the time repository in a new CustomerDisplayDiscoveryService on each call.
     */
    fun provideCdsTimeService(timeRepository: TimeRepository): CDSSearchResult {
        return CustomerDisplayDiscoveryService(timeRepository)
    }

    /**
     * The same RequeryTablesEraser is also returned as DbService by provideEventSenderRepository,
     * so both interfaces reach one object when it is injected as a single instance.
     */
    fun provideLocalStorageService(database: RequeryTablesEraser): DataEraser {
        return database
    }

    /**
     * Combines the context and the injected name provider into a new CountryNameRepository on each
     * call.
     */
    fun provideCountryNameRepository(
        context: Context,
        countryNameProvider: CountryNameProvider
    ): LookupTables {
        return CountryNameRepository(context, countryNameProvider)
    }

    fun provideSyncItemsRemote(syncItemsServerRemote: SyncItemsServerRemote): SyncItemsRemote {
        return syncItemsServerRemote
    }

    /**
     * Creates a tracker around the given LongRelay; each call yields a separate tracker.
     */
    fun provideUserIdService(userIdProvider: LongRelay): CrashlyticsUserTracker {
        return CrashlyticsUserTracker(userIdProvider)
    }


    /**
     * A new LoginSocketHandler is built over the registry on every call.
     */
    fun provideWebSocketDeviceGateway(webSocketCommunicator: ServerResponseRegistry): EventSink {
        return LoginSocketHandler(webSocketCommunicator)
    }

    /**
     * The ClockSource parameter is named timeRepository but goes to the factory as its fourth
     * argument, after the parser.
     */
    fun provideCdsSyncService(
        gson: Gson,
        credentialsRepository: CredentialsRepository,
        formatterParser: FormatterParser,
        timeRepository: ClockSource
    ): CustomerDisplayCommunicatorFactory {
        return CustomerDisplayCommunicatorFactoryImpl(
            gson,
            credentialsRepository,
            formatterParser,
            timeRepository
        )
    }

    /**
     * Passes the injected TabServerRemote through unchanged as BatchSyncRemote.
     */
    fun provideTabRemote(remote: TabServerRemote): BatchSyncRemote {
        return remote
    }

    fun provideCustomerRemote(remote: CustomerServerRemote): CustomerRemote {
        return remote
    }

    /**
     * Constructs UseShiftHolder directly from the dispatcher and owner profile repository, without
     * reading the profile here.
     */
    fun provideUseShiftHolder(
        dispatcher: CoroutineDispatcher,
        profileRepository: OwnerProfileRepository
    ): UseShiftHolder {
        return UseShiftHolder(dispatcher, profileRepository)
    }

    fun provideDiningOptionRemote(remote: DiningOptionServerRemote): DiningOptionRemote {
        return remote
    }

    /**
     * Returns the injected NotificationNewVersionAppRemote itself as BillingConfig.
     */
    fun provideNotificationRemote(impl: NotificationNewVersionAppRemote): BillingConfig {
        return impl
    }

    /**
     * The injected SentryErrorCollectionService is handed out unchanged as LogoutHandler.
     */
    fun provideErrorCollectionService(service: SentryErrorCollectionService): LogoutHandler {
        return service
    }


    /**
     * A new WordBreakSplitter on each call, with no arguments.
     */
    fun providePlatformInfoService(): WordTokenizer {
        return WordBreakSplitter()
    }

    fun provideFavoritesRemote(remote: FavoritesServerRemote): FavoritesRemote {
        return remote
    }

    fun provideFeatureRemote(remote: FeatureRemoteImpl): FeatureRemote {
        return remote
    }

    /**
     * Returns the same injected object that provideLocalStorageService exposes as DataEraser.
     */
    fun provideEventSenderRepository(dbHelper: RequeryTablesEraser): DbService {
        return dbHelper
    }

    /**
     * Each call creates a new IntercomAndroidService exposed as PermissionSyncService.
     */
    fun provideIntercomService(): PermissionSyncService {
        return IntercomAndroidService()
    }

    fun provideDateTimeRemote(impl: DateTimeServerRemote): DateTimeRemote {
        return impl
    }

    fun provideEventLogRemote(impl: ServerEventLogRemote): EventLogRemote {
        return impl
    }

    fun provideLogEventRepository(impl: LogEventRequeryRepository): LogRepository2 {
        return impl
    }

    /**
     * Binds the injected BluetoothPaymentSystemImpl to the readiness interface, so both names
     * resolve to one object.
     */
    fun provideBluetoothPaymentSystem(impl: BluetoothPaymentSystemImpl): ValsaliaBluetoothReadinessProvider {
        return impl
    }

    /**
     * Builds a new ValsaliaPaymentServerRemote per call from the communicator and the dispatcher
     * passed in.
     */
    fun provideValsaliaPaymentRemote(
        serverCommunicator: ServerCommunicator,
        ioDispatcher: CoroutineDispatcher
    ): ValsaliaPaymentRemote {
        return ValsaliaPaymentServerRemote(
            serverCommunicator,
            ioDispatcher
        )
    }

    fun provideMerchantRemote(remote: MerchantServerRemote): MerchantRemote {
        return remote
    }

    /**
     * OpenReceiptsInteractorImpl is built from the context alone and returned as a label provider.
     */
    fun provideOpenReceiptsInteractor(context: Context): OpenReceiptsLabelProvider {
        return OpenReceiptsInteractorImpl(context)
    }

    /**
     * The scope and dispatcher are passed through as given; this method creates neither.
     */
    fun provideOpenReceiptRemote(
        serverCommunicator: ServerCommunicator,
        converter: OpenReceiptsJsonConverter,
        openReceiptParser: OpenReceiptServerResultParser,
        scope: CoroutineScope,
        ioDispatcher: CoroutineDispatcher
    ): OpenReceiptRemote {
        return OpenReceiptServerRemote(
            serverCommunicator,
            converter,
            openReceiptParser,
            scope,
            ioDispatcher
        )
    }

    fun provideOwnerRemote(remote: OwnerServerRemote): OwnerDataSource {
        return remote
    }

    /**
     * The MoneyFormatter parameter is named formatterParser and fills the constructor's second
     * slot.
     */
    fun providePaymentSystemRemote(
        serverCommunicator: ServerCommunicator,
        formatterParser: MoneyFormatter,
        ioDispatcher: CoroutineDispatcher
    ): PaymentSystemRemote {
        return PaymentSystemServerRemote(serverCommunicator, formatterParser, ioDispatcher)
    }

    /**
     * Holds migrateDatabase, which reads no instance state and depends only on its arguments, so
     * the factory callback in provideDatasource can call it.
     */
    companion object {

        // Remembers the previous schema version before running the schema migrations.
        private fun migrateDatabase(
            preferences: SharedPreferences,
            context: Context,
            db: SQLiteDatabase,
            oldVersion: Int,
            newVersion: Int
        ) {
            // commit() writes synchronously, so both keys are stored before DatabaseMigrator
            // touches the schema. If a migration throws, the values still record where the upgrade
            // began. The flag is true only when the old version is below 50: 49 gives true, 50
            // gives false.
            preferences.edit()
                .putInt("db_old_version", oldVersion)
                .putBoolean(
                    "IS_RECEIPT_MIGRATION_REQUIRED",
                    oldVersion < 50
                )
                .commit()

            // Runs only after commit has returned, with the same old and new versions the factory
            // gave the callback.
            DatabaseMigrator.migrate(db, oldVersion, newVersion, context)
        }
    }
}
