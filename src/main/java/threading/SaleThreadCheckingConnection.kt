/*
 * HttpConnection decorator that forwards every call to the wrapped connection. Before open, flush,
 * close and execute, it logs an error when the calling thread is a sale thread. The check never
 * blocks the call: it only logs, and the delegated call runs afterwards. describe passes straight
 * through without a check.
 */
package threading

import com.valsalia.core.common.LogException
import connection2.HttpConnection
import logging2.Logger2
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class SaleThreadCheckingConnection(
    private val delegate: HttpConnection
) : HttpConnection(delegate.getAddress(), delegate.getPort()) {

    private fun reportIfOnSaleThread() {
        // Reports calls made from the sale thread; a failing check is only logged.
        try {
            if (SaleThreads.isSaleThread(Thread.currentThread())) {
                Logger2.instance.error(
                    null,
                    null,
                    LogException("There is the sale thread!")
                )
            }
        } catch (throwable: Throwable) {
            Logger2.instance.error(null, null, throwable)
        }
    }

    override fun open() {
        reportIfOnSaleThread()
        delegate.open()
    }

    override fun flush() {
        reportIfOnSaleThread()
        delegate.flush()
    }

    override fun close() {
        reportIfOnSaleThread()
        delegate.close()
    }

    override fun describe(): String {
        return delegate.describe()
    }

    @Throws(IOException::class)
    override fun execute(requestBuilder: Request.Builder): Response {
        reportIfOnSaleThread()
        // Any IOException from the delegate propagates unchanged; the thread check has already
        // logged by then.
        return delegate.execute(requestBuilder)
    }
}
