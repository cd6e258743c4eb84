package vendor

import android.content.Context
import app.cardreader.ReaderStateSource
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager

/**
 * The built-in reader of a Terminal 2 device, beside the Touch V1 manager: whether this device has
 * one ([capabilities]), the reader itself, and its hookup to the readers and transactions managers.
 */
internal interface ReaderVendor {

    val capabilities: Capabilities

    fun createReader(): ReaderStateSource

    fun attach(manager: ReadersManager, transactionsManager: TransactionsManager)

    class Capabilities(val isEnabled: Boolean)

    /**
     * The vendor of a device without a built-in Terminal 2 reader: it is not enabled, builds no
     * reader and attaches nothing.
     */
    class NotPresent : ReaderVendor {
        override val capabilities = Capabilities(isEnabled = false)

        override fun createReader(): ReaderStateSource =
            throw AssertionError("No built-in Terminal 2 reader on this device")

        override fun attach(manager: ReadersManager, transactionsManager: TransactionsManager) {}
    }

    companion object {
        /**
         * The Terminal 2 reader stack (touchv2: its reader, transport and state model) is not
         * part of this build, so every device gets the vendor without a built-in reader.
         */
        fun create(context: Context, loop: EventsLoop): ReaderVendor = NotPresent()
    }
}
