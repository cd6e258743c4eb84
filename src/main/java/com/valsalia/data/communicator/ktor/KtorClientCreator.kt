/*
 * Builds a configured Ktor HttpClient on an injected engine. `createClient` runs
 * `configureClient`, which sets a default base URL and JSON content type and installs these
 * plugins: a connectivity check, retry, timeouts, JSON serialization, auth, resources, session
 * headers, an idempotency key and cookies. Every response is then passed to a validator, which
 * turns each non-success status into a `ServerException` subclass, so callers see errors as
 * exceptions rather than as status codes.
 */
package com.valsalia.data.communicator.ktor

import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.LogoutResultHandler
import com.valsalia.data.communicator.TokenProvider
import com.valsalia.domain.logFailure
import com.valsalia.domain.service.ISystemServices
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.AuthConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import io.ktor.util.AttributeKey
import io.ktor.client.plugins.resources.Resources
import io.ktor.client.statement.request
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.long
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.coroutines.rx2.await
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.util.UUID
import javax.inject.Provider

class KtorClientCreator(
	private val engine: HttpClientEngine,
	private val serverUrl: Provider<String>,
	private val tokenProvider: TokenProvider,
	private val headerDataProvider: HeaderDataProvider,
	private val systemService: ISystemServices,
	private val json: Json,
	private val serverErrorListener: LogoutResultHandler
) {
	companion object {
		/**
		 * Responses with one of these statuses (502, 504) have their body parsed for a server
		 * state and time in the validator.
		 */
		val retryableStatuses: Set<HttpStatusCode> = setOf(
			HttpStatusCode.BadGateway,
			HttpStatusCode.GatewayTimeout
		)
		val serverErrorRange: IntRange = 500..599
		/**
		 * Holding the key in request attributes lets a later pass over the same request read it
		 * back before the header is consulted or a new UUID is made.
		 */
		private val idempotencyKeyAttribute = AttributeKey<String>("IdempotencyKey")
	}

	private fun createIdempotencyKeyPlugin(): ClientPlugin<Unit> {
		return createClientPlugin("IdempotencyKeyPlugin") {
			requestIdempotencyKeyPlugin()
		}
	}

	// Reuses the key stored on the request (or its header) so retries keep the same Idempotency-Key
	private fun ClientPluginBuilder<Unit>.requestIdempotencyKeyPlugin() {
		// Precedence is attribute, then an existing header, then a fresh UUID; writing both places
		// keeps them equal.
		onRequest { request, _ ->
			val key = request.attributes.getOrNull(idempotencyKeyAttribute)
				?: request.headers["Idempotency-Key"]
				?: UUID.randomUUID().toString()
			request.attributes.put(idempotencyKeyAttribute, key)
			request.headers["Idempotency-Key"] = key
		}
	}

	private fun createVerifyInternetConnectionPlugin(
		systemService: ISystemServices
	): ClientPlugin<Unit> {
		return createClientPlugin("VerifyInternetConnectionPlugin") {
			verifyInternetConnectionPlugin(systemService)
		}
	}

	private fun ClientPluginBuilder<Unit>.verifyInternetConnectionPlugin(
		systemService: ISystemServices
	) {
		// Suspends on the Rx result per request and aborts it with `NoInternetException` for any
		// result other than true, before anything is sent.
		onRequest { request, content ->
			if (systemService.loadSystemSettings().await() != true) throw ISystemServices.NoInternetException()
		}
	}

	private fun HttpClientConfig<*>.configureClient() {
		defaultRequest {
			configureDefaultRequest()
		}

		install(
			createVerifyInternetConnectionPlugin(
				systemService
			)
		)

		install(HttpRequestRetry) {
			configureRetry()
		}

		install(HttpTimeout) {
			configureTimeout()
		}

		install(ContentNegotiation) {
			configureContentNegotiation()
		}

		install(Auth) {
			configureAuth()
		}

		install(Resources)

		install(plugin = createClientPlugin("ValsaliaHeaderPlugin") {
			installValsaliaHeaderPlugin()
		})

		install(createIdempotencyKeyPlugin())

		install(HttpCookies)

		HttpResponseValidator {
			configureResponseValidator()
		}
	}

	private fun DefaultRequest.DefaultRequestBuilder.configureDefaultRequest() {
		// The trailing slash matters: a relative path such as "orders" resolves to
		// ".../pos/v1/orders", while without it "v1" would be replaced. `serverUrl` is read inside
		// the block, not when the creator is built.
		url("${serverUrl.get()}/pos/v1/")
		contentType(ContentType.Application.Json)
	}

	private fun HttpRequestRetryConfig.configureRetry() {
		configure(5)
	}

	private fun HttpTimeoutConfig.configureTimeout() {
		// 30 seconds for the whole request, 10 seconds to establish the connection.
		requestTimeoutMillis = 30_000
		connectTimeoutMillis = 10_000
	}

	private fun ContentNegotiationConfig.configureContentNegotiation() {
		json(json)
	}

	private fun AuthConfig.configureAuth() {
		// Tokens come from `tokenProvider.createToken`. The callback ignores its input and returns
		// true for every request.
		installValsaliaAuth(
			tokenProvider = tokenProvider::createToken,
			sendWithoutRequestCallback = { true }
		)
	}

	private fun ClientPluginBuilder<Unit>.installValsaliaHeaderPlugin() {
		// Session data is written straight into each outgoing request's headers.
		onRequest { request, _ ->
			headerDataProvider.addValsaliaSessionData(request.headers)
		}
	}

	private fun HttpCallValidatorConfig.configureResponseValidator() {
		// Responses with a success status pass through unchecked.
		validateResponse { response ->
			if (!response.status.isSuccess()) {
				// 451: unavailable for legal reasons
				if (response.status.value == 451) {
					throw ServerException.RestrictedCountry()
				}
				if (response.status in retryableStatuses) {
					// The "state" value is uppercased and must match a `State` constant name
					// exactly, and "time" must be numeric. A missing field, an unknown state or an
					// unreadable body is logged and replaced by `Unavailable(null, null)`.
					throw runCatching {
						val jsonResponse = response.call.body<JsonObject>()

						ServerException.Unavailable(
							state = ServerException.Unavailable.State
								.valueOf(
									requireNotNull(jsonResponse["state"]).jsonPrimitive.content.uppercase()
								),
							time = requireNotNull(jsonResponse["time"]).jsonPrimitive.long
						)
					}.logFailure().getOrNull() ?: ServerException.Unavailable(null, null)
				}

				// Every other non-success status except 401 ends here; for example, 404 on
				// "orders" gives "Server error 404 for /pos/v1/orders".
				if (response.status.value != HttpStatusCode.Unauthorized.value) {
					throw ServerException.General(
						null,
						null,
						"Server error ${response.status.value} for ${response.request.url.encodedPath}",
						response.status.value
					)
				}

				// A 401 body's "result" text is parsed; a missing field passes an empty string,
				// and a body that fails to parse yields null.
				val serverResult = runCatching {
					val jsonResponse = response.call.body<JsonObject>()

					ServerResult.fromText(jsonResponse["result"]?.jsonPrimitive?.content ?: "")
				}.logFailure().getOrNull()

				// The listener is only notified when a result was parsed.
				serverResult?.let {
					serverErrorListener.handleResult(serverResult)
				}

				// The exception is still thrown after the listener handles the result, so the
				// caller's request fails either way.
				throw ServerException.General(
					null,
					serverResult,
					"Server error ${response.status.value} for ${response.request.url.encodedPath}",
					response.status.value
				)
			}
		}
	}

	/**
	 * Each call builds a new client over the same shared engine instance.
	 */
	fun createClient(): HttpClient {
		return HttpClient(engine) {
			configureClient()
		}
	}
}
