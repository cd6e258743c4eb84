/*
 * Downloads an image over HTTP and caches it under a fixed folder in the app cache directory, then
 * decodes cached files back into bitmaps. downloadAndCacheImage turns the OkHttp callback into a
 * suspending call through awaitResponse, and gets back either a usable response body or null. The
 * body is written to a ".tmp" file and then renamed to its final name, so readers never see a
 * partial image. Both the write-and-rename and getCachedBitmap run on the injected dispatcher
 * while holding one per-instance mutex. That way, within one instance, a decode never overlaps a
 * rename.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.fullstory.FS
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.torlatro.sdk.commons.util.Log
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.buffer
import okio.sink

internal class ImageUtilImpl(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context
) : ImageUtil {

    private val log = Log.create("V3TippingSettingsImageRepository[ImageUtil]")

    private val mutex = Mutex()

    /**
     * FS is given the builder to add its interceptors. callTimeout caps the whole call, including
     * the body, at 10 seconds.
     */
    private val client: OkHttpClient = OkHttpClient.Builder().apply {
            FS.okhttp_addInterceptors(this)
        }.callTimeout(10, TimeUnit.SECONDS).build()

    override suspend fun downloadAndCacheImage(url: String, imageName: String) {
        withContext<Unit>(dispatcher) {
            val request = Request.Builder()
                .url(url)
                .build()

            val call = client.newCall(request)
            // A null body means the request failed or was rejected, so the cache is left
            // untouched.
            val responseBody = call.awaitResponse() ?: return@withContext

            mutex.withLock {
                val tempFile = File(getImageDirectory(), "$imageName.tmp")
                try {
                    responseBody.use { body ->
                        val sink = tempFile.sink().buffer()
                        // Writes exactly contentLength bytes from the source. If the stream ends
                        // early, okio throws and the catch below deletes the temp file.
                        sink.use { it.write(body.source(), body.contentLength()) }
                    }
                    // If the rename fails, the temp file is removed so no stale ".tmp" stays
                    // behind.
                    if (!tempFile.renameTo(File(getImageDirectory(), imageName))) tempFile.delete()
                } catch (e: Exception) {
                    // A failed write leaves any earlier cached image in place
                    tempFile.delete()
                }
            }
        }
    }

    /**
     * Resumes with a body or null and never throws for network errors. A successful body is handed
     * to the caller, which must close it.
     */
    private suspend fun Call.awaitResponse() = suspendCancellableCoroutine<ResponseBody?> {
        FirebasePerfOkHttpClient.enqueue(this, object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                log.w("Image downloading is failed for url: ${call.request().url}")
                it.resume(value = null) {}
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is kept only for a 2xx status with a known positive length. For
                // example, a 404, or a chunked reply reporting -1, yields null.
                val responseBody = response.body?.takeIf { body -> body.contentLength() > 0 && response.isSuccessful }
                if (responseBody == null) {
                    log.w("Could not download image for ${call.request().url}")
                } else {
                    log.d("Image downloaded from ${call.request().url}")
                }
                log.d("Content length: ${response.body?.contentLength()} Content type: ${response.body?.contentType()}")
                // A discarded response is closed here because no caller will own it.
                if (responseBody == null) response.close()
                it.resume(value = responseBody) {}
            }

        })
    }

    /**
     * mkdirs runs on every call and does nothing if the folder already exists.
     */
    private fun getImageDirectory(): File = File(context.cacheDir, IMAGE_DIRECTORY).apply { mkdirs() }

    override suspend fun getCachedBitmap(imageName: String): Bitmap? {
        return withContext(dispatcher) {
            mutex.withLock {
                try {
                    // A missing file gives null without decoding. BitmapFactory.decodeFile also
                    // returns null for data it cannot decode.
                    File(getImageDirectory(), imageName).takeIf { it.exists() }?.let {
                        log.d("Returning cached image for $imageName")
                        BitmapFactory.decodeFile(it.path)
                    }
                } catch (e: Exception) {
                    // An unreadable cached file is treated as missing
                    null
                }
            }
        }
    }

    companion object {
        private const val IMAGE_DIRECTORY = "V3TippingSettingsImages"
    }

}
