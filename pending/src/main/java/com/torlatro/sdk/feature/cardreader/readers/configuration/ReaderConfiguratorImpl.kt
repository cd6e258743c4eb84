package com.torlatro.sdk.feature.cardreader.readers.configuration

import account.UserConfig
import account.userId
import com.torlatro.sdk.commons.network.Request
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.os.OsInfo
import com.torlatro.sdk.core.user.CurrencyCode
import com.torlatro.sdk.feature.cardreader.readers.StringResources
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.storage.ConfigurationStorage
import connectivity.ConnectionMonitor
import connectivity.ConnectionState
import events.EventObserver
import observable.ReaderDependencies
import platform.AppInfo
import platform.Platform
import app.cardreader.config.ReaderConfigView
import reader.CardReaderInfo
import reader.ConfigValue
import reader.ConnectivityUtils
import reader.EmvCommand
import reader.ReaderEvent
import app.net.ApiResponse
import app.net.ResponseParser
import app.service.ServiceProvider
import session.Session
import session.SessionProvider
import storedconfig.ReaderConfig
import validation.CommandValidatorFactory
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.MutableStateFlow

internal class ReaderConfiguratorImpl(
    private val storage: ConfigurationStorage,
    private val configApi: ConnectionMonitor,
    private val backendClient: AppInfo,
    private val configService: Platform,
    private val osInfo: OsInfo,
    private val readerEvents: ReaderDependencies,
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
    private val validatorFactory: CommandValidatorFactory,
    private val accountProvider: ServiceProvider
) : ReaderConfigurator {
    private val observers = mutableMapOf<String, ReaderStateObserver>()
    private val stateFlow: MutableStateFlow<Int?> = MutableStateFlow(null)

    override fun register(tag: String, model: ReaderModel, connectivityUtils: ConnectivityUtils) {
        // Registration is atomic under the lock, and a duplicate tag throws AssertionError. The
        // observer is started after the lock is released.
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
                validatorFactory = ConfigurationValidator.Companion::create,
                stateFlow = state,
                commandValidatorFactory = validatorFactory,
                accountProvider = accountProvider,
                session = SessionProvider.current()
            ).also { observers[tag] = it }
        }
        stateObserver.start(eventsLoop)
    }

    override fun unregister(tag: String) {
        // An unknown tag is a no-op. stop runs outside the lock.
        val observer = synchronized(this) { observers.remove(tag) }
        observer?.stop()
    }

    override val state: MutableStateFlow<Int?>
        get() = stateFlow

    class ReaderStateObserver(
        private val tag: String,
        private val communicator: ConnectivityUtils,
        private val model: ReaderModel,
        private val storage: ConfigurationStorage,
        private val configApi: ConnectionMonitor,
        private val backendClient: AppInfo,
        private val timeSource: Platform,
        private val osInfo: OsInfo,
        private val readerEvents: ReaderDependencies,
        private val translations: Translations,
        private val validatorFactory: (CardReaderInfo) -> ConfigurationValidator,
        private val stateFlow: MutableStateFlow<Int?>,
        private val parser: ResponseParser = ResponseParser.create(),
        private val commandValidatorFactory: CommandValidatorFactory,
        private val accountProvider: ServiceProvider,
        private val session: Session
    ) {
        private val stateObserver = object : EventObserver<ReaderEvent> {
            override fun onNext(v: ReaderEvent) {
                // Each reader event is handled inside a state update, so a handler reads and
                // replaces the state in one step.
                stateHolder.update {
                    when (v) {
                        is ReaderEvent.Info -> it.onInfo(v)
                        is ConfigurationReady -> it.onReady(v)
                        is ConfigurationSuccess -> it.onResponse(v)
                        is ConfigurationResult -> it.processResponse(v)
                        is ReaderConfigView -> it.onReaderConfig(v)
                        else -> it.resetRequest()
                    }
                }
            }
        }

        /**
         * Starts with no user and no request in flight.
         */
        private val stateHolder: MutableState<ObserverState> =
            MutableState.create(ObserverState.LoadedState(null, 0L))

        private val userConfigObserver = object : EventObserver<UserConfig?> {
            override fun onNext(v: UserConfig?) {
                val user = if (v != null) {
                    // A config without an organizationId yields a null user. Every handler then
                    // fails with AuthRequired.
                    v.organizationId?.let { name -> ReaderInfo(name, v.userId, v.currency) }
                } else {
                    null
                }
                // Model-specific value that is sent along with the "scs" context
                stateFlow.value = if (model == ReaderModel.MirivoV3) 1900 else null
                // The user is replaced but the request timestamp is kept, so a request already in
                // flight can still deliver its reply.
                stateHolder.update { ObserverState.LoadedState(user, it.requestTimestamp) }
            }
        }

        fun start(eventsLoop: EventsLoop) {
            readerEvents.addObserver(userConfigObserver, eventsLoop)
            communicator.state.addObserver(stateObserver, eventsLoop)
        }

        fun stop() {
            readerEvents.removeObserver(userConfigObserver)
            communicator.state.removeObserver(stateObserver)
        }

        /**
         * Any unrecognised reader event lands here. Clearing the timestamp to 0 makes every
         * pending ConfigurationCallback ignore its reply. If it is already 0, the same instance is
         * returned unchanged.
         */
        private fun ObserverState.resetRequest(): ObserverState {
            if (requestTimestamp == 0L) {
                return this
            }
            return ObserverState.LoadedState(user, 0L)
        }

        /**
         * A cached configuration always wins. The reader gets Success with the cache and the error
         * is discarded; a Failure with a translated message is sent only when there is no cache.
         */
        private fun emitError(
            cache: ReaderConfig?,
            resourceStringId: Int,
            error: ReaderConfigurator.Error
        ) {
            if (cache != null) {
                communicator.send(ReaderConfigurator.Event.Success(cache))
            } else {
                val message = translations.translate(Translations.LocaleSource.Account, resourceStringId)
                communicator.send(ReaderConfigurator.Event.Failure(error, message))
            }
        }

        /**
         * The number of results so far is the index of the next command. With 3 commands and 2
         * results, commands[2] is sent to the reader. Once there are 3 results, all results go
         * back with the context.
         */
        private fun ObserverState.processResponse(state: ConfigurationResult): ObserverState {
            val index = state.results.size
            if (index < state.commands.size) {
                val command = state.commands[index].run(EmvCommand::builder)
                communicator.send(ReaderConfigurator.Event.Command(command))
            } else {
                communicator.send(ReaderConfigurator.Event.Results(state.results, state.context))
            }

            return this
        }

        private fun ObserverState.onResponse(state: ConfigurationSuccess): ObserverState {
            // When the network is down, the reader gets NetworkError and no request is built.
            if (configApi.connection is ConnectionState.NetworkFailure) {
                val message = translations.translate(Translations.LocaleSource.Account, StringResources.configurationFailed)
                communicator.send(ReaderConfigurator.Event.Failure(ReaderConfigurator.Error.NetworkError, message))
            } else if (user != null) {
                val componentRequest = ConfigurationBuilder.create(backendClient, timeSource.deviceInfo)
                    .firmwareVersion(state.readerInfo.firmwareVersion)
                    .readerIdentifier(state.readerInfo.model.identifier(state.readerInfo.serialNumber))
                    .protocolState("RESPONSE_FROM_READER")
                    .results(state.results)
                    .currency(user.currency.name)
                    .context(state.context)

                // The model parameter is added only when the flow holds a value and the reader's
                // context is "scs".
                stateFlow.value?.takeIf { state.context == "scs" }?.let {
                    componentRequest.modelParameter(it)
                }
                sendRequest(
                    url = configurationUrl(state.readerInfo.model),
                    info = state.configuratorInfo,
                    timestamp = requestTimestamp,
                    readerInfo = state.readerInfo,
                    body = componentRequest.build()
                )
            } else {
                val message = translations.translate(Translations.LocaleSource.Account, StringResources.configurationFailed)
                communicator.send(ReaderConfigurator.Event.Failure(ReaderConfigurator.Error.AuthRequired, message))
            }

            return this
        }

        private fun ObserverState.onReady(state: ConfigurationReady): ObserverState {
            if (user != null) {
                // With shared storage the cache is looked up by tag alone. Otherwise it is keyed
                // by organization, user and 22, and the save in onReaderConfig must use the same
                // key.
                val cache: ReaderConfig? = if (session.isStorageShared()) {
                    storage.get(tag)
                } else {
                    storage.load(tag, user.organizationId, user.userId, 22)
                }

                // The backend is skipped only when all three hold: a cache exists, the model
                // supports cached configurations, and the cache is up to date for the reader's
                // config version.
                if (cache != null && supportsCachedConfiguration(state.readerInfo.model) &&
                    isUpToDate(cache, timeSource.clock.now(), state.readerInfo.configVersion)
                ) {
                    Log.configurator.info("Configuration is up to date. Skip backend request")
                    communicator.send(ReaderConfigurator.Event.Success(cache))
                } else {
                    val componentRequest = ConfigurationBuilder.create(backendClient, timeSource.deviceInfo)
                        .firmwareVersion(state.readerInfo.firmwareVersion)
                        .readerIdentifier(state.readerInfo.model.identifier(state.readerInfo.serialNumber))
                        .protocolState("READY_TO_ISSUE_COMMAND")
                    // A cached CONFIGURATION section with both a command and a context is replayed
                    // to the reader without a backend call. Otherwise a request goes out with no
                    // cache fallback, so its failures reach the reader as Failure.
                    if (commandValidatorFactory.supports(cache, state.readerInfo)) {
                        val context: String?
                        val config: ConfigValue? = cache?.sections?.get("CONFIGURATION")
                        context = config?.context
                        if (config != null && context != null) {
                            communicator.send(ReaderConfigurator.Event.Issue(config.command, context))
                        } else {
                            if (configApi.connection is ConnectionState.NetworkFailure) {
                                val message = translations.translate(Translations.LocaleSource.Account, StringResources.networkError)
                                communicator.send(ReaderConfigurator.Event.Failure(ReaderConfigurator.Error.NetworkError, message))
                            } else {
                                sendRequest(
                                    url = configurationUrl(state.readerInfo.model),
                                    info = state.configuratorInfo,
                                    timestamp = requestTimestamp,
                                    readerInfo = state.readerInfo,
                                    body = componentRequest.build(),
                                    cached = null
                                )
                            }
                        }
                    } else if (configApi.connection is ConnectionState.NetworkFailure) {
                        // Offline, this branch depends on a cached configuration. With none,
                        // requireNotNull throws IllegalArgumentException.
                        requireNotNull(cache)
                        communicator.send(ReaderConfigurator.Event.Success(cache))
                    } else {
                        sendRequest(
                            url = configurationUrl(state.readerInfo.model),
                            info = state.configuratorInfo,
                            timestamp = requestTimestamp,
                            readerInfo = state.readerInfo,
                            body = componentRequest.build(),
                            cached = cache
                        )
                    }
                }
            } else {
                val message = translations.translate(Translations.LocaleSource.Account, StringResources.configurationFailed)
                communicator.send(ReaderConfigurator.Event.Failure(ReaderConfigurator.Error.AuthRequired, message))
            }
            return this
        }

        private fun ObserverState.onReaderConfig(
            state: ReaderConfigView
        ): ObserverState {
            return if (user != null) {
                // The config is stamped with the current clock time and the reader's config
                // version. These are the same inputs onReady passes to isUpToDate.
                val readerConfig = ReaderConfig.create(
                    timeSource.clock.now(),
                    state.readerInfo.configVersion,
                    state.configuration,
                    state.keys,
                    state.parameters,
                    state.metadata
                )
                storage.save(
                    tag,
                    user.organizationId,
                    user.userId,
                    22,
                    readerConfig
                )
                communicator.send(ReaderConfigurator.Event.Success(readerConfig))
                this
            } else {
                val message = translations.translate(Translations.LocaleSource.Account, StringResources.configurationFailed)
                communicator.send(ReaderConfigurator.Event.Failure(ReaderConfigurator.Error.AuthRequired, message))
                this
            }
        }

        private fun ObserverState.onInfo(
            info: ReaderEvent.Info
        ): ObserverState {
            // This elapsed-time value becomes the request id. The returned state stores it, and
            // callbacks created later carry it for the stale-reply check.
            val timestamp = timeSource.clock.elapsedTime()
            val message = translations.translate(Translations.LocaleSource.Account, StringResources.configurationPrompt)
            val request: Request = configApi.createRequest(accountProvider.baseUrl, Scope.Payment)
            val action = ReaderConfigurator.Info(timestamp, request)

            communicator.send(ReaderConfigurator.Event.Prompt(message, action))
            return ObserverState.LoadedState(user, timestamp)
        }

        private fun sendRequest(
            url: String,
            info: ReaderConfigurator.Info,
            timestamp: Long,
            readerInfo: CardReaderInfo,
            body: String,
            cached: ReaderConfig? = null
        ) {
            info.request.send(
                url,
                body,
                ConfigurationCallback(
                    timestamp,
                    readerInfo,
                    cached
                )
            )

            // The body is logged only after the request has been handed to send.
            Log.configurator.info("App -> Backend $body")
        }

        private fun handleResponse(
            readerInfo: CardReaderInfo,
            response: Request.ResponseBody,
            cached: ReaderConfig?
        ) {
            try {
                if (response.isSuccessful()) {
                    val json = response.body()
                    Log.configurator.info("App <- Backend $json")
                    // A null body and an empty body are both treated as EmptyResponse.
                    if (json == null || json.isEmpty()) {
                        emitError(cached, StringResources.configurationFailed, ReaderConfigurator.Error.EmptyResponse)
                        return
                    }
                    val result: ApiResponse = parser.parse(json)
                    // This is the status inside the parsed body, separate from the HTTP code. A
                    // 5xx status is also reported as a server error after the reader is notified.
                    if (result.status != HttpURLConnection.HTTP_OK) {
                        emitError(cached, StringResources.configurationFailed, ReaderConfigurator.Error.BackendError)
                        if (result.status in 500..599) {
                            response.reportServerError()
                        }
                        return
                    }

                    if (!result.hasPayload()) {
                        emitError(cached, StringResources.configurationFailed, ReaderConfigurator.Error.EmptyPayload)
                        return
                    }
                    val parsed = result.payload(ConfigPayloadParser())
                    Log.configurator.info("Processing new protocol state: ${parsed.state}")
                    // ISSUE_READER_COMMAND continues the exchange with another reader command.
                    // COMMUNICATION_FINISHED ends it, but only if the validator accepts the
                    // payload. Any other state is an error.
                    if (parsed.state == "ISSUE_READER_COMMAND") {
                        if (parsed.context != null) {
                            communicator.send(ReaderConfigurator.Event.Issue(parsed.command, parsed.context!!))
                        } else {
                            emitError(cached, StringResources.configurationFailed, ReaderConfigurator.Error.EmptyContext)
                        }
                    } else if (parsed.state == "COMMUNICATION_FINISHED") {
                        if ((validatorFactory(readerInfo)).isValid(parsed)) {
                            communicator.send(
                                ReaderConfigurator.Event.Finished(
                                    parsed.configuration,
                                    parsed.keys,
                                    parsed.parameters,
                                    parsed.metadata
                                )
                            )
                        } else {
                            Log.configurator.warn("Configuration response payload is not valid")
                            emitError(cached, StringResources.configurationFailed, ReaderConfigurator.Error.InvalidConfiguration)
                        }
                    } else {
                        Log.configurator.warn("Unsupported conversation ${parsed.state}")
                        emitError(cached, StringResources.configurationFailed, ReaderConfigurator.Error.UnsupportedConversation)
                    }
                } else {
                    Log.configurator.info("App <- Backend http code: ${response.code}, response: ${response.body()}")
                    emitError(cached, StringResources.configurationFailed, ReaderConfigurator.Error.BackendError)
                }
            } catch (e: IOException) {
                Log.configurator.e("Response processing failed", e)
                emitError(cached, StringResources.networkError, ReaderConfigurator.Error.NetworkError)
            }
        }

        /**
         * Holds the request's timestamp for the stale check, plus the cache to fall back on if the
         * request fails.
         */
        inner class ConfigurationCallback(
            private val timestamp: Long,
            private val configRef: CardReaderInfo,
            private val resultHolder: ReaderConfig?
        ) : Request.RequestCallback {
            override fun onFailure(e: IOException) {
                Log.configurator.e("Request failed", e)
                stateHolder.update {
                    // Only the latest request may report its outcome
                    if (timestamp == it.requestTimestamp) {
                        emitError(resultHolder, StringResources.networkError, ReaderConfigurator.Error.NetworkError)
                    }
                    it
                }
            }

            override fun onResponse(response: Request.ResponseBody) {
                stateHolder.update {
                    // The check and handleResponse both run inside the same state update, so the
                    // request cannot be reset between the comparison and the handling.
                    if (timestamp == it.requestTimestamp) {
                        handleResponse(configRef, response, resultHolder)
                    }
                    it
                }
            }
        }

        class ReaderInfo(
            @JvmField val organizationId: String,
            @JvmField val userId: String,
            @JvmField val currency: CurrencyCode
        )

        /**
         * A null user means the account is missing or has no organization. A requestTimestamp of 0
         * means no request is awaiting a reply.
         */
        sealed class ObserverState(val user: ReaderInfo?, val requestTimestamp: Long) {
            class LoadedState(user: ReaderInfo?, requestTimestamp: Long) : ObserverState(user, requestTimestamp)
        }
    }
}
