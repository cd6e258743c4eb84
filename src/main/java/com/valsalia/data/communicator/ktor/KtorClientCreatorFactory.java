/*
 * Dagger factory that builds a KtorClientCreator from an HTTP client engine, the server URL, token
 * and header data providers, system services, a kotlinx Json instance and a logout result handler.
 * create() stores seven providers. get() resolves six of them but passes the URL provider itself,
 * so newInstance receives resolved objects plus one lazy source. Each get() builds a new creator,
 * and any caching of it is left to the component.
 */
package com.valsalia.data.communicator.ktor;

import com.valsalia.data.communicator.LogoutResultHandler;
import com.valsalia.data.communicator.TokenProvider;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.engine.HttpClientEngine;

import kotlinx.serialization.json.Json;

public final class KtorClientCreatorFactory implements Factory<KtorClientCreator> {
    private final Provider<HttpClientEngine> engineProvider;

    /**
     * Not resolved in get(). The provider is handed to KtorClientCreator as a
     * javax.inject.Provider, which leaves it to the creator to decide when to read the URL.
     */
    private final Provider<String> serverUrlProvider;

    private final Provider<TokenProvider> tokenProvider;

    private final Provider<HeaderDataProvider> headerDataProvider;

    private final Provider<ISystemServices> systemServiceProvider;

    private final Provider<Json> jsonProvider;

    /**
     * Resolved in get() and passed to the creator in the serverErrorListener position.
     */
    private final Provider<LogoutResultHandler> serverErrorListenerProvider;

    private KtorClientCreatorFactory(
            Provider<HttpClientEngine> engineProvider,
            Provider<String> serverUrlProvider,
            Provider<TokenProvider> tokenProvider,
            Provider<HeaderDataProvider> headerDataProvider,
            Provider<ISystemServices> systemServiceProvider,
            Provider<Json> jsonProvider,
            Provider<LogoutResultHandler> serverErrorListenerProvider
    ) {
        this.engineProvider = engineProvider;
        this.serverUrlProvider = serverUrlProvider;
        this.tokenProvider = tokenProvider;
        this.headerDataProvider = headerDataProvider;
        this.systemServiceProvider = systemServiceProvider;
        this.jsonProvider = jsonProvider;
        this.serverErrorListenerProvider = serverErrorListenerProvider;
    }

    @Override
    public KtorClientCreator get() {
        // Resolution order is engine, token, header data, system services, Json, then logout
        // handler. The URL provider sits unresolved between engine and token so that the arguments
        // line up with newInstance.
        return newInstance(
                engineProvider.get(),
                serverUrlProvider,
                tokenProvider.get(),
                headerDataProvider.get(),
                systemServiceProvider.get(),
                jsonProvider.get(),
                serverErrorListenerProvider.get());
    }

    public static KtorClientCreatorFactory create(
            Provider<HttpClientEngine> engineProvider,
            Provider<String> serverUrlProvider,
            Provider<TokenProvider> tokenProvider,
            Provider<HeaderDataProvider> headerDataProvider,
            Provider<ISystemServices> systemServiceProvider,
            Provider<Json> jsonProvider,
            Provider<LogoutResultHandler> serverErrorListenerProvider
    ) {
        return new KtorClientCreatorFactory(engineProvider, serverUrlProvider, tokenProvider, headerDataProvider, systemServiceProvider, jsonProvider, serverErrorListenerProvider);
    }

    /**
     * Takes the URL as a javax.inject.Provider. get() passes its stored dagger.internal.Provider
     * here, and the compiler accepts it as that type.
     */
    public static KtorClientCreator newInstance(
            HttpClientEngine engine,
            javax.inject.Provider<String> serverUrlProvider,
            TokenProvider tokenProvider,
            HeaderDataProvider headerDataProvider,
            ISystemServices systemService,
            Json json,
            LogoutResultHandler serverErrorListener
    ) {
        return new KtorClientCreator(engine, serverUrlProvider, tokenProvider, headerDataProvider, systemService, json, serverErrorListener);
    }
}
