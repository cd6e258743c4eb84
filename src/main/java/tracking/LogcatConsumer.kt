package tracking

import android.util.Log
import logging2.Logger2

/**
 * Writes what [Logger2] receives to the Android log; a message without a tag goes under "Valsalia".
 */
class LogcatConsumer : Logger2.LogConsumer {

    override fun debug(tag: String?, message: String?) {
        Log.d(tag ?: DEFAULT_TAG, message.orEmpty())
    }

    override fun error(tag: String?, message: String?, exception: Throwable?) {
        Log.e(tag ?: DEFAULT_TAG, message.orEmpty(), exception)
    }

    private companion object {
        const val DEFAULT_TAG = "Valsalia"
    }
}
