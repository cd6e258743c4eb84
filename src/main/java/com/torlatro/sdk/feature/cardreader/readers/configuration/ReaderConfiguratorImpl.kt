/*
 * Drives the configuration exchange between each connected card reader, the backend and a local
 * configuration cache. ReaderConfiguratorImpl keeps one ReaderStateObserver per reader tag:
 * onConnected creates and starts it, and onError stops it. Every observer shares the same state
 * flow. Each observer listens to user profile events, which set the current user and the flow
 * value. It also listens to reader events, which it routes to handlers that reply to the reader
 * through the communicator. Handlers either answer from the cache, replay cached commands or post
 * to the backend. Replies count only while their request timestamp matches the observer's current
 * one, and failures fall back to a cached configuration when one was passed along.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.os.LocationInfo as OsInfo
import com.torlatro.sdk.core.user.CurrencyCode
import com.torlatro.sdk.feature.cardreader.readers.StringResources
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.storage.ConfigurationStorage
import app.network.NetworkClientFactory as ConnectionMonitor
import app.network.NetworkConnection
import events.EventObserver
import events.ReaderSettings
import device2.PaymentSettings as AppInfo
import device2.Environment as Platform
import communication.ConfigSource
import app.cardreader.CardReaderInfo
import app.cardreader.CommandSpec
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.cardreader.SerializableMessage
import app.cardreader.config.ReaderConfig
import network.NetworkResponse as ApiResponse
import network.ResponseParser
import app.service.ServiceProvider
import profile.UserProfile
import cardreader.ReaderConfiguration
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Implements ReaderConfigurator for many readers at once, each identified by the tag given to
 * onConnected. Most collaborators given here are handed on to each ReaderStateObserver it creates,
 * and eventsLoop is the loop those observers subscribe on.
 */
internal class ReaderConfiguratorImpl(
    private val storage: ConfigurationStorage,
    private val configApi: ConnectionMonitor,
    private val backendClient: AppInfo,
    private val configService: Platform,
    private val osInfo: OsInfo,
    private val readerEvents: ReaderSettings<*>,
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
    private val transactions: ReaderSettings<*>,
    private val accountProvider: ServiceProvider
) : ReaderConfigurator {
    /**
     * Observers by reader tag. The map is read and written only inside synchronized(this), so
     * concurrent onConnected and onError calls see a consistent map.
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()
    /**
     * One flow shared by every observer of this instance. Each profile event in any observer
     * overwrites it, so its value follows the last observer that handled one. It starts null, so
     * no chunk size is sent before a profile event arrives.
     */
    private val stateFlow: MutableStateFlow<Int?> = MutableStateFlow(null)

    override fun onConnected(tag: String, model: ReaderModel, connectivityUtils: ReaderStateSource) {
        // The check and the insert sit under one lock. A second onConnected with a tag that is
        // still registered throws AssertionError instead of replacing the running observer. A tag
        // can be reused only after onError has removed it.
        val stateObserver = synchronized(this) {
            if (observers.containsKey(tag)) throw AssertionError("Reader with tag '$tag' already registered")
            ReaderStateObserver(
                tag = tag,
                communicator = connectivityUtils,
                model = model,
                storage = storage,
                configApi = configApi,
                backendClient = backendClient,
                timeSource = configService,
                osInfo = osInfo,
                readerEvents = readerEvents,
                translations = translations,
                validatorFactory = CommandSupport.factory::create,
                stateFlow = state,
                accountProvider = accountProvider
            ).also { observers[tag] = it }
        }
        // start runs outside the lock, once per new observer, and subscribes it to events on
        // eventsLoop.
        stateObserver.start(eventsLoop)
    }

    override fun onError(tag: String) {
        // Removing under the lock and stopping outside it mirrors onConnected. An unknown or
        // already removed tag yields null, and nothing is stopped.
        val observer = synchronized(this) { observers.remove(tag) }
        observer?.stop()
    }

    /**
     * Returns the same flow instance that onConnected passes to each observer, so collectors of
     * state see the values those observers write.
     */
    override val state: MutableStateFlow<Int?>
        get() = stateFlow

    /**
     * Runs the configuration exchange for one reader. Its state is the current user plus the
     * timestamp of the request that may still report back. Both event observers and the network
     * callbacks read or change that state only through stateHolder.update.
     */
    class ReaderStateObserver(
        private val tag: String,
        private val communicator: ReaderStateSource,
        private val model: ReaderModel,
        private val storage: ConfigurationStorage,
        private val configApi: ConnectionMonitor,
        private val backendClient: AppInfo,
        private val timeSource: Platform,
        private val osInfo: OsInfo,
        private val readerEvents: ReaderSettings<*>,
        private val translations: Translations,
        private val validatorFactory: (CardReaderInfo) -> CommandSupport,
        private val stateFlow: MutableStateFlow<Int?>,
        private val parser: ResponseParser = ResponseParser.Companion.create(),
        private val accountProvider: ServiceProvider
    ) {
        /**
         * Routes each reader event to a handler that runs inside stateHolder.update and returns
         * the next state. Most handlers return the state unchanged. onInfo starts a new request
         * timestamp, and any unlisted event clears it through resetRequest, which makes late
         * backend replies be ignored.
         */
        private val stateObserver = object : EventObserver<ReaderEvent> {
            override fun onNext(v: ReaderEvent) {
                stateHolder.update {
                    when (v) {
                        is ReaderEvent.NotConfigured -> it.onInfo(v)
                        is ConfigurationChanged -> it.onReady(v)
                        is ConfigurationResponse -> it.onResponse(v)
                        is ConfigurationSuccess -> it.processResponse(v)
                        is ConfigSource -> it.onReaderConfig(v)
                        // A step between these (the reader starting or failing its configuration)
                        // keeps the request in flight.
                        is ReaderEvent.Configuring -> it
                        else -> it.resetRequest()
                    }
                }
            }
        }

        /**
         * Starts with no user and timestamp 0, so before a profile event every handler that needs
         * a user answers with AuthRequired.
         */
        private val stateHolder: MutableState<ObserverState> =
            MutableState.create(ObserverState.LoadedState(null, 0L))

        /**
         * Events may carry any type, and anything that is not a UserProfile clears the user. The
         * request timestamp is kept, so a profile change does not cancel a pending backend reply.
         */
        private val userConfigObserver = object : EventObserver<Any?> {
            override fun onNext(event: Any?) {
                val v = event as? UserProfile
                val user = if (v != null) {
                    // A profile without a userInfoHash yields a null user. Every handler then
                    // fails with AuthRequired.
                    v.userInfoHash?.let { hash -> ReaderInfo(v.userUUID, hash, v.currencyCode) }
                } else {
                    null
                }
                // Model-specific value that is sent along with the "scs" context
                stateFlow.value = if (model == ReaderModel.MirivoV3) 1900 else null
                stateHolder.update { ObserverState.LoadedState(user, it.requestTimestamp) }
            }
        }

        /**
         * Called once by onConnected. It adds the profile observer before the reader-event
         * observer, both on the given loop, and stop removes the same two instances.
         */
        fun start(eventsLoop: EventsLoop) {
            readerEvents.addObserver(userConfigObserver, eventsLoop)
            communicator.state.addObserver(stateObserver, eventsLoop)
        }

        fun stop() {
            readerEvents.removeObserver(userConfigObserver)
            communicator.state.removeObserver(stateObserver)
        }

        private fun ObserverState.resetRequest(): ObserverState {
            // Example: with requestTimestamp 5000, an unlisted reader event yields a new state
            // with the same user and 0. After that, the callback carrying 5000 no longer matches
            // and its reply is not handled. At 0 the same instance is returned.
            if (requestTimestamp == 0L) {
                return this
            }
            return ObserverState.LoadedState(user, 0L)
        }

        private fun emitError(
            cache: ReaderConfiguration?,
            resourceStringId: Int,
            error: ReaderConfigurator.Error
        ) {
            // A cached configuration turns every error into Done with that cache, so the reader
            // still gets a configuration. The error and its translated message reach the reader
            // only when no cache was passed.
            if (cache != null) {
                communicator.handle(ReaderConfigurator.Configuration2.Done(cache))
            } else {
                val message = translations.translate(Translations.LocaleSource.Account, resourceStringId)
                communicator.handle(ReaderConfigurator.Configuration2.Failed(error, message))
            }
        }

        private fun ObserverState.processResponse(state: ConfigurationSuccess): ObserverState {
            // The count of results so far picks the next command. With 3 commands and 1 result,
            // commands[1] is built and sent. Once there are 3 results, all results and the context
            // go back as BatchResult. The state is never changed here.
            val index = state.results.size
            if (index < state.commands.size) {
                val command = (state.commands[index] as CommandSpec).run(CommandSpec::builder)
                communicator.handle(ReaderConfigurator.Configuration2.BatchCommand(command))
            } else {
                communicator.handle(ReaderConfigurator.Configuration2.BatchResult(state.results, state.context))
            }

            return this
        }

        private fun ObserverState.onResponse(state: ConfigurationResponse): ObserverState {
            // Offline is checked before the user, so an offline reader gets NetworkError even when
            // no user is loaded.
            if (configApi.connection is NetworkConnection.Offline) {
                val message = translations.translate(Translations.LocaleSource.Account, StringResources.configurationFailed)
                communicator.handle(ReaderConfigurator.Configuration2.Failed(ReaderConfigurator.Error.NetworkError, message))
            } else if (user != null) {
                // Reports the reader's results to the backend under the RESPONSE_FROM_READER
                // protocol state, with the user's currency and the reader's context.
                val componentRequest = ConfigurationBuilder.factory.create(backendClient, timeSource.os())
                    .setSerialNumber(state.info.serial)
                    .setReaderIdentifier(state.info.model.identifier(state.info.capabilities))
                    .setProtocolState("RESPONSE_FROM_READER")
                    .setResults(state.results)
                    .setCurrency(user.currency.code)
                    .setContext(state.context)

                // The chunk size is added only when the flow holds a value and the reader's
                // context is "scs".
                stateFlow.value?.takeIf { state.context == "scs" }?.let {
                    componentRequest.setChunkSize(it)
                }
                // cached stays at its default null, so any failure of this step reaches the reader
                // as Failed rather than falling back to a cache.
                sendRequest(
                    url = state.info.model.configPath(),
                    info = state.request,
                    timestamp = requestTimestamp,
                    readerInfo = state.info,
                    body = componentRequest.build()
                )
            } else {
                val message = translations.translate(Translations.LocaleSource.Account, StringResources.configurationFailed)
                communicator.handle(ReaderConfigurator.Configuration2.Failed(ReaderConfigurator.Error.AuthRequired, message))
            }

            return this
        }

        private fun ObserverState.onReady(state: ConfigurationChanged): ObserverState {
            // Handles a reader that is ready for commands. With a user, it chooses between the
            // cache, replaying cached commands and a backend request. Without one, it fails with
            // AuthRequired.
            if (user != null) {
                // The cache is keyed by user, user info hash and 22, and the save in
                // onReaderConfig must use the same key.
                val cache: ReaderConfiguration? = storage.load(tag, user.userId, user.userInfoHash, 22)

                // The backend is skipped only when all three hold: a cache exists, the model
                // supports cached configurations, and the cache is current for the reader's
                // software and firmware.
                if (cache != null && state.info.model.supportsConfig() &&
                    cache.isCurrent(timeSource.clock.now(), state.info.software)
                ) {
                    Log.readerConfigurator.info("Configuration is up to date. Skip backend request")
                    // No request is sent on this path, so the state's timestamp stays as it was.
                    communicator.handle(ReaderConfigurator.Configuration2.Done(cache))
                } else {
                    // Builds the request for the first commands under the READY_TO_ISSUE_COMMAND
                    // protocol state. It is sent only on the paths below that reach sendRequest.
                    val componentRequest = ConfigurationBuilder.factory.create(backendClient, timeSource.os())
                        .setSerialNumber(state.info.serial)
                        .setReaderIdentifier(state.info.model.identifier(state.info.capabilities))
                        .setProtocolState("READY_TO_ISSUE_COMMAND")
                    // When the cache holds every named block the reader needs, its CONFIGURATION
                    // block with both commands and a context is replayed to the reader without
                    // asking the backend for the first commands. Otherwise a request goes out with
                    // no cache fallback, so its failures reach the reader as Failed.
                    if (cache != null && validatorFactory(state.info).supports(
                            ReaderConfig(emptyList<Any>(), cache.configurations, null, null, cache.readerSoftwareUpdate, cache.pinByPassSupported, cache.storeAndForwardSupported)
                        )
                    ) {
                        // The cache is non-null here. Replaying needs both a CONFIGURATION entry
                        // and its context, and if either is missing the flow falls through to the
                        // offline check or a request.
                        val context: String?
                        val config: SerializableMessage? = cache?.configurations?.get("CONFIGURATION")
                        context = config?.context
                        if (config != null && context != null) {
                            communicator.handle(ReaderConfigurator.Configuration2.Batch(config.items, context))
                        } else {
                            // This offline failure uses the networkError text, while the offline
                            // failure in onResponse uses configurationFailed.
                            if (configApi.connection is NetworkConnection.Offline) {
                                val message = translations.translate(Translations.LocaleSource.Account, StringResources.networkError)
                                communicator.handle(ReaderConfigurator.Configuration2.Failed(ReaderConfigurator.Error.NetworkError, message))
                            } else {
                                sendRequest(
                                    url = state.info.model.configPath(),
                                    info = state.request,
                                    timestamp = requestTimestamp,
                                    readerInfo = state.info,
                                    body = componentRequest.build(),
                                    cached = null
                                )
                            }
                        }
                    } else if (configApi.connection is NetworkConnection.Offline) {
                        // Offline, this branch depends on a cached configuration. With none,
                        // the reader gets a network failure.
                        emitError(cache, StringResources.networkError, ReaderConfigurator.Error.NetworkError)
                    } else {
                        // The cache passed here is either null or one that failed validation.
                        // Either way it is handed on, so a later backend failure becomes Done with
                        // it whenever it is non-null.
                        sendRequest(
                            url = state.info.model.configPath(),
                            info = state.request,
                            timestamp = requestTimestamp,
                            readerInfo = state.info,
                            body = componentRequest.build(),
                            cached = cache
                        )
                    }
                }
            } else {
                val message = translations.translate(Translations.LocaleSource.Account, StringResources.configurationFailed)
                communicator.handle(ReaderConfigurator.Configuration2.Failed(ReaderConfigurator.Error.AuthRequired, message))
            }
            return this
        }

        private fun ObserverState.onReaderConfig(
            state: ConfigSource
        ): ObserverState {
            // Saves what the reader reports and confirms it with Done. Without a user nothing is
            // saved, and the reader gets AuthRequired.
            return if (user != null) {
                // The config is stamped with the current clock time and the reader's software and
                // firmware versions. These are the same inputs onReady passes to isCurrent.
                @Suppress("UNCHECKED_CAST")
                val readerConfig = ReaderConfiguration.Companion.fromDeviceInfo(
                    timeSource.clock.now(),
                    state.info.software,
                    state.pinByPass,
                    state.softwareUpdate,
                    state.settings as Map<String, SerializableMessage>,
                    state.storeAndForward
                )
                // Stores the new configuration, so a later onReady for the same tag, user and hash
                // loads it and may skip the backend.
                storage.save(
                    tag,
                    user.userId,
                    user.userInfoHash,
                    22,
                    readerConfig
                )
                communicator.handle(ReaderConfigurator.Configuration2.Done(readerConfig))
                this
            } else {
                val message = translations.translate(Translations.LocaleSource.Account, StringResources.configurationFailed)
                communicator.handle(ReaderConfigurator.Configuration2.Failed(ReaderConfigurator.Error.AuthRequired, message))
                this
            }
        }

        private fun ObserverState.onInfo(
            info: ReaderEvent.NotConfigured
        ): ObserverState {
            // Elapsed realtime stamps the new request. The returned state makes this the only
            // timestamp whose callbacks are handled, so replies to any earlier request are
            // ignored.
            val timestamp = timeSource.clock.elapsedRealtimeMillis()
            val message = translations.translate(Translations.LocaleSource.Account, StringResources.configurationPrompt)
            // A new network client is created for every NotConfigured event, in the Payment scope
            // with the account provider's service. The reader receives it inside Request2, and
            // sendRequest later posts through the Request2 that reader events carry.
            val request: NetworkClient = ConnectionMonitor.DefaultImpls.createNetworkClientDefault(
                configApi, accountProvider.service, Scope.Payment, null, null, 0L, 0L, 0L, null, 252, null
            )
            val action = ReaderConfigurator.Request2(timestamp, request)

            // Start carries the translated prompt and the request. The user stays unchanged in the
            // returned state.
            communicator.handle(ReaderConfigurator.Configuration2.Start(message, action))
            return ObserverState.LoadedState(user, timestamp)
        }

        private fun sendRequest(
            url: String,
            info: ReaderConfigurator.Request2,
            timestamp: Long,
            readerInfo: CardReaderInfo,
            body: String,
            cached: ReaderConfiguration? = null
        ) {
            // The callback captures the timestamp, reader info and cache passed in, and compares
            // that timestamp with the current state when a result arrives.
            info.request.post(
                url,
                body,
                ConfigurationCallback(
                    timestamp,
                    readerInfo,
                    cached
                )
            )

            // The body is logged only after the request has been handed to post.
            Log.readerConfigurator.info("App -> Backend $body")
        }

        /**
         * Turns one backend reply into one reader message. Every failure path goes through
         * emitError. With a cache, the reader gets Done with it whatever went wrong; without one,
         * it gets Failed with a specific error.
         */
        private fun handleResponse(
            readerInfo: CardReaderInfo,
            response: NetworkClient.NetworkResponse,
            cached: ReaderConfiguration?
        ) {
            try {
                // A non-successful HTTP reply is a BackendError. A successful one must still carry
                // a non-empty body whose own parsed status is 200.
                if (response.isSuccessful) {
                    val json = response.body()
                    Log.readerConfigurator.info("App <- Backend $json")
                    if (json == null || json.isEmpty()) {
                        emitError(cached, StringResources.configurationFailed, ReaderConfigurator.Error.EmptyResponse)
                        return
                    }
                    val result: ApiResponse = parser.parse(json)
                    // Example: a parsed status of 503 reports BackendError and also invalidates
                    // the response, while 404 only reports BackendError.
                    if (result.status != HttpURLConnection.HTTP_OK) {
                        emitError(cached, StringResources.configurationFailed, ReaderConfigurator.Error.BackendError)
                        if (result.status in 500..599) {
                            response.invalidate()
                        }
                        return
                    }

                    if (!result.hasPayload()) {
                        emitError(cached, StringResources.configurationFailed, ReaderConfigurator.Error.EmptyPayload)
                        return
                    }
                    val parsed = result.parse(ConfigPayloadParser())
                    // ConfigPayloadParser hands ReaderConfig the EMV_PROTOCOL_STATE as its
                    // readerIdentifier and the CONVERSATION_CONTEXT as its serialNumber.
                    val protocolState = parsed.readerIdentifier
                    val context: String? = parsed.serialNumber
                    Log.readerConfigurator.info("Processing new protocol state: $protocolState")
                    // ISSUE_READER_COMMAND forwards the payloads as a Batch only when a context is
                    // present. COMMUNICATION_FINISHED forwards Finish only when the validator for
                    // this reader accepts the parsed config. Any other state is
                    // UnsupportedConversation.
                    if (protocolState == "ISSUE_READER_COMMAND") {
                        if (context != null) {
                            @Suppress("UNCHECKED_CAST")
                            communicator.handle(ReaderConfigurator.Configuration2.Batch(parsed.payloads as List<CommandSpec>, context))
                        } else {
                            emitError(cached, StringResources.configurationFailed, ReaderConfigurator.Error.EmptyContext)
                        }
                    } else if (protocolState == "COMMUNICATION_FINISHED") {
                        if ((validatorFactory(readerInfo)).supports(parsed)) {
                            communicator.handle(
                                ReaderConfigurator.Configuration2.Finish(
                                    parsed.properties,
                                    parsed.readerSoftwareUpdate,
                                    parsed.pinByPassSupported,
                                    parsed.storeAndForwardSupported
                                )
                            )
                        } else {
                            Log.readerConfigurator.warn("Configuration response payload is not valid")
                            emitError(cached, StringResources.configurationFailed, ReaderConfigurator.Error.InvalidConfiguration)
                        }
                    } else {
                        Log.readerConfigurator.warn("Unsupported conversation $protocolState")
                        emitError(cached, StringResources.configurationFailed, ReaderConfigurator.Error.UnsupportedConversation)
                    }
                } else {
                    Log.readerConfigurator.info("App <- Backend http code: ${response.code}, response: ${response.body()}")
                    emitError(cached, StringResources.configurationFailed, ReaderConfigurator.Error.BackendError)
                }
            } catch (e: IOException) {
                // An IOException anywhere in the block is reported as NetworkError, with the
                // networkError text rather than configurationFailed.
                Log.readerConfigurator.e("Response processing failed", e)
                emitError(cached, StringResources.networkError, ReaderConfigurator.Error.NetworkError)
            }
        }

        /**
         * Receives the result of one posted request. Both methods do their work inside
         * stateHolder.update, return the state unchanged, and act only when their timestamp equals
         * the current requestTimestamp.
         */
        inner class ConfigurationCallback(
            private val timestamp: Long,
            private val configRef: CardReaderInfo,
            private val resultHolder: ReaderConfiguration?
        ) : NetworkClient.Callback2 {
            /**
             * The failure uses the cache captured for this request, so with one the reader gets
             * Done instead of NetworkError.
             */
            override fun onFailure(e: IOException) {
                Log.readerConfigurator.e("Request failed", e)
                stateHolder.update {
                    // Only the latest request may report its outcome
                    if (timestamp == it.requestTimestamp) {
                        emitError(resultHolder, StringResources.networkError, ReaderConfigurator.Error.NetworkError)
                    }
                    it
                }
            }

            /**
             * A response to a request that onInfo replaced or resetRequest cleared is ignored
             * without being parsed.
             */
            override fun onResponse(response: NetworkClient.NetworkResponse) {
                stateHolder.update {
                    if (timestamp == it.requestTimestamp) {
                        handleResponse(configRef, response, resultHolder)
                    }
                    it
                }
            }
        }

        /**
         * The user data the handlers need. The id and info hash key the cache, and the currency
         * goes into backend requests. It is built only when the profile has a hash.
         */
        class ReaderInfo(
            @JvmField val userId: String,
            @JvmField val userInfoHash: String,
            @JvmField val currency: CurrencyCode
        )

        /**
         * A null user means the account is missing or has no user info hash. A requestTimestamp of 0
         * means no request is awaiting a reply.
         */
        sealed class ObserverState(val user: ReaderInfo?, val requestTimestamp: Long) {
            /**
             * The only state class. Handlers return either the same instance or a new one built
             * with the user and timestamp they keep.
             */
            class LoadedState(user: ReaderInfo?, requestTimestamp: Long) : ObserverState(user, requestTimestamp)
        }
    }
}
