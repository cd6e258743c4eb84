package app.diagnostics

import app.network.NetworkClientFactory
import app.network.NetworkConnection
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import okhttp3.Cookie
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.io.File
import java.io.IOException

/** A user's data file goes to the backend's upload path as plain text, under an "Android-" name. */
class FileUploaderTest {

    private val uploads = mutableListOf<List<Any>>()
    private var clientScope: Pair<Service, Scope>? = null

    private val networkClient = object : NetworkClient {
        override val userAgent = "test"
        override fun postRequest(path: String, json: String, callback: NetworkClient.Callback2, headers: Map<String, String>, connectTimeout: Long, readTimeout: Long) = Unit
        override fun loadCookies(path: String): List<Cookie> = emptyList()
        override fun post(path: String, json: String, callback: NetworkClient.Callback2, headers: Map<String, String>) = Unit
        override fun upload(path: String, name: String, file: File, contentType: String, fileName: String, callback: NetworkClient.Callback2) {
            uploads += listOf(path, name, file, contentType, fileName, callback)
        }
        override fun getWithTimeouts(path: String, params: Map<String, String?>, callback: NetworkClient.Callback2, connectTimeout: Long, readTimeout: Long) = Unit
        override fun get(path: String, params: Map<String, String?>, callback: NetworkClient.Callback2) = Unit
    }

    private val factory = object : NetworkClientFactory {
        override fun createNetworkClient(service: Service, scope: Scope, headers: MutableList<Any?>?, tag: String?, connectTimeout: Long, readTimeout: Long, writeTimeout: Long, callTimeout: Long?): NetworkClient {
            clientScope = service to scope
            return networkClient
        }
        override fun getConnectionFlow(): Flow<*> = emptyFlow<Any>()
        override fun getClient(): OkHttpClient = OkHttpClient()
        override fun getConnection(): NetworkConnection = NetworkConnection.Online
    }

    @Test
    fun uploadsTheFileAsPlainTextUnderAnAndroidName() {
        val file = File("logs.txt")
        val callback = object : NetworkClient.Callback2 {
            override fun onResponse(response: NetworkClient.NetworkResponse) = Unit
            override fun onFailure(e: IOException) = Unit
        }

        FileUploader(factory).invoke(file, callback)

        assertEquals(Service.ApiAuthenticated to Scope.Payment, clientScope)
        val upload = uploads.single()
        assertEquals(listOf("mobile/user-data-uploads", "FILE"), upload.take(2))
        assertSame(file, upload[2])
        assertEquals(listOf("text/plain", "Android-logs.txt"), upload.subList(3, 5))
        assertSame(callback, upload[5])
    }
}
