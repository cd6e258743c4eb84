package com.valsalia.data.communicator.ktor

import com.sun.net.httpserver.HttpServer
import com.valsalia.core.common.ServerException
import com.valsalia.data.communicator.LogoutResultHandler
import com.valsalia.data.communicator.TokenProvider
import com.valsalia.domain.interactor.main.NotifyAboutLogoutEventCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.ISystemServices
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import hashing.CookieHasher
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.Base64
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The REST client under pos/v1/: what every request carries, and how failing statuses come back. */
class KtorClientCreatorTest {

    private lateinit var server: HttpServer
    private var status = 200
    private var reply = "{}"
    private val requests = mutableListOf<Pair<String, Map<String, String?>>>()

    private lateinit var creator: KtorClientCreator

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            val headers = listOf("Authorization", "Idempotency-Key", "X-STORE-ID", "X-APP-PLATFORM")
                .associateWith { exchange.requestHeaders.getFirst(it) }
            requests += exchange.requestURI.path to headers
            val bytes = reply.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()

        val credentials = CredentialsRepository.Credentials(
            deviceId = "dev-1", cookie = "secret", ticketKey = null, ownerId = 5, outletId = 6,
            cashRegisterId = 7, needEmailProcessing = false,
        )
        val credentialsRepository = answering(CredentialsRepository::class.java) { if (it == "getCredentials") credentials else null }
        val time = answering(TimeRepository::class.java) { if (it == "currentTimeMillis") 1000L else null }
        val merchants = answering(MerchantRepository::class.java) { null }
        val system = answering(ISystemServices::class.java) { if (it == "loadSystemSettings") Single.just(true) else null }
        val logout = LogoutResultHandler(
            NotifyAboutLogoutEventCase(credentialsRepository, answering(TaskExecutor::class.java) { null }, answering(SchedulerProvider::class.java) { null })
        )
        creator = KtorClientCreator(
            OkHttp.create(), { "http://localhost:${server.address.port}" }, TokenProvider(time, credentialsRepository),
            HeaderDataProvider(credentialsRepository, merchants), system, Json { ignoreUnknownKeys = true }, logout,
        )
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun requestsGoUnderPosV1WithTokenIdempotencyKeyAndSessionHeaders() = runBlocking {
        val body = creator.createClient().get("outlets").bodyAsText()

        assertEquals("{}", body)
        val (path, headers) = requests.single()
        assertEquals("/pos/v1/outlets", path)
        val token = String(Base64.getDecoder().decode(headers["Authorization"]!!.removePrefix("Valsalia-v1 ")))
        assertEquals("${CookieHasher.hash("secret1000")}|1000|5", token)
        assertTrue(headers["Idempotency-Key"]!!.isNotBlank())
        assertEquals("6", headers["X-STORE-ID"])
        assertEquals("android", headers["X-APP-PLATFORM"])
    }

    @Test
    fun restrictedCountryAndGatewayFailuresBecomeTheirExceptions() = runBlocking {
        val client = creator.createClient()
        status = 451
        assertTrue(runCatching { client.get("outlets") }.exceptionOrNull() is ServerException.RestrictedCountry)

        status = 502
        reply = """{"state":"unavailable_until","time":1700}"""
        val unavailable = runCatching { client.get("outlets") }.exceptionOrNull() as ServerException.Unavailable
        assertEquals(1700L, unavailable.time)
        assertEquals(2, requests.size)
    }

    private fun <T> answering(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })
}
