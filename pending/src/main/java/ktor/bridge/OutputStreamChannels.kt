package ktor.bridge

import io.ktor.utils.io.e_2
import io.ktor.utils.io.q_2
import kotlinx.io.asSink
import java.io.OutputStream

/**
 * Utility class for bridging between OutputStream and e_2.
 *
 * This class provides a factory method to convert OutputStream instances
 * into e_2 implementations.
 */
abstract class OutputStreamChannels {

    companion object {
        /**
         * Converts an OutputStream to an e_2.
         *
         * Wraps the OutputStream in a Sink via kotlinx.io.asSink().
         *
         * @param outputStream The OutputStream to wrap
         * @return An e_2 backed by the OutputStream
         */
        @JvmStatic
        fun toWriteChannel(outputStream: OutputStream): e_2 {
            // Each call creates a new Sink over outputStream. Passing the same stream twice gives
            // two independent wrappers writing to it.
            return q_2.a(outputStream.asSink())
        }
    }
}
