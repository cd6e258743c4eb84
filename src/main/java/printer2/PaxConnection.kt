/*
 * Describes itself as "Pax" but opens nothing and closes nothing.
 */
package printer2

import android.content.Context
import connection2.StreamConnection
import java.io.InputStream
import java.io.OutputStream

open class PaxConnection(private val context: Context) : StreamConnection() {

    override fun describe() = "Pax"

    private var inputStream: InputStream? = null

    private var outputStream: OutputStream? = null

    /**
     * Nothing in this class assigns either stream, so both getters return null unless a subclass
     * overrides them.
     */
    override fun getInputStream() = inputStream

    override fun getOutputStream() = outputStream

    override fun open() {
    }

    override fun close() {
    }
}
