package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageUtilImplTest {

    private lateinit var server: ServerSocket
    private val context get() = RuntimeEnvironment.getApplication()
    private val cached get() = File(File(context.cacheDir, "V3TippingSettingsImages"), NAME)

    @Before
    fun setUp() {
        server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    }

    @After
    fun tearDown() {
        server.close()
    }

    /** Answers one request with the given raw response head and body, then closes. */
    private fun answerOnce(head: String, body: String) = thread {
        server.accept().use { socket ->
            val input = socket.getInputStream().bufferedReader()
            while (input.readLine().orEmpty().isNotEmpty()) Unit
            socket.getOutputStream().apply { write((head + "\r\n\r\n" + body).toByteArray()); flush() }
        }
    }

    private fun url() = "http://${server.inetAddress.hostAddress}:${server.localPort}/$NAME"

    @Test
    fun downloadedImageIsStoredUnderItsName() {
        val serving = answerOnce("HTTP/1.1 200 OK\r\nContent-Length: 5\r\nConnection: close", "image")

        runBlocking { ImageUtilImpl(Dispatchers.IO, context).downloadAndCacheImage(url(), NAME) }
        serving.join()

        assertEquals("image", cached.readText())
    }

    @Test
    fun bodyWithoutDeclaredLengthLeavesTheEarlierImage() {
        cached.parentFile!!.mkdirs()
        cached.writeText("earlier")
        val serving = answerOnce("HTTP/1.1 200 OK\r\nConnection: close", "newer")

        runBlocking { ImageUtilImpl(Dispatchers.IO, context).downloadAndCacheImage(url(), NAME) }
        serving.join()

        assertEquals("earlier", cached.readText())
    }

    private companion object {
        const val NAME = "v3_tipping_settings_predefined_tip_en@2x.png"
    }
}
