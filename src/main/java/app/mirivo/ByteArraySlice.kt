/*
 * Exposes a range of a byte array as a CronePacket and copies that range on each getBytes call.
 */
package app.mirivo

class ByteArraySlice(private val data: ByteArray, private val offset: Int = 0, private val length: Int = data.size) : CronePacket {

    /**
     * Throws if offset plus length passes the array's end.
     */
    override fun getBytes(): ByteArray = data.copyOfRange(offset, length + offset)

}
