/*
 * Registers, through FS, a default uncaught-exception handler that records throwables
 * CrashFileManager classifies as SDK crashes, then passes every throwable on to the handler that
 * was set before it, if any. enable() may first send stored crash reports, then installs the
 * handler only once; later calls just log a warning. Sending loads crash files, keeps and sorts
 * the entries, uploads up to five, and calls a() on the list when the server reports success.
 */
package app.crash

import app.instrument.CrashFileManager
import com.facebook.f_2
import com.facebook.internal.d_2
import com.facebook.internal.instrument.InstrumentData
import com.facebook.j_2
import com.fullstory.FS
import org.json.JSONArray
import org.json.JSONException
import kotlin.math.min

/**
 * Class handle SDK crashes.
 */
class CrashHandler private constructor(private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (CrashFileManager.isSdkCrash(e)) {
            com.facebook.internal.instrument.a_2.c(e)
            InstrumentData.a_2.b(e, InstrumentData.Type.CrashReport).g()
        }

        defaultHandler?.uncaughtException(t, e)
    }
    companion object {
        private val TAG: String? = CrashHandler::class.java.canonicalName
        private var instance: CrashHandler? = null

        @Synchronized
        fun enable() {
            if (f_2.p()) {
                sendCrashReports()
            }
            if (instance != null) {
                FS.log_w(TAG, "Already enabled!")
                return
            }

            // Captured before the replacement so the new handler can chain to it.
            val defaultUncaughtExceptionHandler = FS.getDefaultUncaughtExceptionHandler()
            instance = CrashHandler(defaultUncaughtExceptionHandler)
            FS.setDefaultUncaughtExceptionHandler(instance)
        }

        private fun sendCrashReports() {
            if (d_2.U()) {
                return
            }
            val instruments = CrashFileManager.listCrashFiles().map { file ->
                InstrumentData.a_2.d(file)
            }.filter { instrumentData ->
                instrumentData.f()
            }.sortedWith(Comparator { o1, o2 ->
                o1.b(o2)
            })
            val limit = 5
            val reports = JSONArray()
            // Example: with 8 sorted entries, min(8, 5) puts indices 0 to 4 into the array.
            for (i in 0 until min(instruments.size, limit)) {
                reports.put(instruments[i])
            }
            CrashFileManager.upload("crash_reports", reports) { response: j_2 ->
                handleUploadResponse(instruments, response)
            }
        }

        private fun handleUploadResponse(validReports: List<InstrumentData>, response: j_2) {
            try {
                // A non-null b() ends handling here. A missing success key throws JSONException,
                // which is swallowed, so entries are acted on only for an explicit true.
                if (response.b() != null) {
                    return
                }
                val responseJSON = response.d()
                val success = responseJSON != null && responseJSON.getBoolean("success")
                if (success) {
                    for (report in validReports) {
                        report.a()
                    }
                }
            } catch (e: JSONException) {
                // ignore
            }
        }
    }
}
