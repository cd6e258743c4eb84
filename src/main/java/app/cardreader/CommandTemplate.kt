/*
 * Describes one reader command as an ordered list of fixed byte blocks and named parameter slots,
 * parsed from JSON hex with [NAME] placeholders or read from a binary stream. builder() returns a
 * Builder that collects parameter values by name; build then fills a byte array of the precomputed
 * total length, copying fixed bytes and encoding each parameter into its slot in block order.
 * writeTo and read use the same tagged layout, so a template written by one is read back by the
 * other.
 */
package app.cardreader

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException

import org.json.JSONObject

internal class CommandTemplate(
    val blocks: List<Block>,
    val hasChecksum: Boolean,
) : CommandSpec {
    /**
     * Total command size, computed once from the blocks; build allocates exactly this many bytes.
     */
    private val length: Int = blocks.map {
        when (it) {
            is BytesBlock -> it.bytes.size
            is ParameterBlock -> it.size
            else -> throw AssertionError("Unsupported command block ${it.javaClass.simpleName}")
        }
    }.sum()

    sealed interface Block
    class BytesBlock(val bytes: ByteArray) : Block
    class ParameterBlock(val name: String, val size: Int) : Block

    override fun builder(): CommandSpec.ListenerCallback {
        return Builder(hasChecksum)
    }

    /**
     * Layout: the checksum flag, the block count as one byte, then for each block either tag 1
     * with a 16-bit length and the raw bytes, or tag 2 with a modified-UTF-8 name and a 32-bit
     * size.
     */
    override fun writeTo(stream: DataOutputStream) {
        stream.writeBoolean(hasChecksum)
        stream.writeByte(blocks.size)

        blocks.forEach {
            when (it) {
                is BytesBlock -> {
                    stream.writeByte(1)
                    stream.writeShort(it.bytes.size)
                    stream.write(it.bytes)
                }
                is ParameterBlock -> {
                    stream.writeByte(2)
                    stream.writeUTF(it.name)
                    stream.writeInt(it.size)
                }
                else -> throw AssertionError("Unsupported command block ${it.javaClass.simpleName}")
            }
        }
    }

    companion object Factory2 {
        fun read(stream: DataInputStream) = CommandTemplate(
            hasChecksum = stream.readBoolean(),
            blocks = (stream.readByte().toInt() and 0xFF).let { blocks ->
                mutableListOf<Block>().apply {
                    repeat(blocks) {
                        // Tags are read as unsigned, and any tag other than 1 or 2 fails the whole
                        // read with IOException.
                        when (val t = stream.readByte().toInt() and 0xFF) {
                            1 -> {
                                ByteArray(stream.readShort().toInt() and 0xFFFF).also {
                                    stream.readFully(it)
                                    add(BytesBlock(it))
                                }
                            }
                            2 -> {
                                add(ParameterBlock(stream.readUTF(), stream.readInt()))
                            }
                            else -> throw IOException("Unsupported command tag $t")
                        }
                    }
                }
            }
        )

        fun fromJson(json: JSONObject): CommandSpec {
            if (!json.has("HEX") || json.isNull("HEX")) throw IOException("Mandatory field HEX does not exist in the command block")
            val blocks = mutableListOf<Block>()
            val hex = json.getString("HEX")
            val parameters = json.optJSONObject("PARAMETERS")
            val hasCheckSum = json.optBoolean("HAS_CHECKSUM", false)

            var param = false
            var offset = 0

            // Parameters are written as [NAME] between hex bytes
            hex.forEachIndexed { index, c ->
                when {
                    // Inside brackets every character up to ']' belongs to the name, so '[' gets
                    // no special handling there, and an empty name throws. For "A0[AMT]FF", the
                    // '[' at 2 flushes the bytes A0, the ']' at 6 yields parameter AMT, and the
                    // tail FF is added after the loop.
                    param -> if (c == ']') {
                        if (offset >= index) throw IOException("Syntax error in parametrized command")
                        val name = hex.substring(offset, index)
                        val parameter = parameters?.optJSONObject(name)
                        // A parameter missing from PARAMETERS, or one without FIXED_LENGTH, gets
                        // size 0; otherwise FIXED_LENGTH is halved, so 8 gives a 4-byte slot.
                        val size = (parameter?.optInt("FIXED_LENGTH") ?: 0) / 2
                        blocks.add(ParameterBlock(name, size))
                        offset = index + 1
                        param = false
                    }
                    c == '[' -> {
                        if (offset < index) {
                            blocks.add(BytesBlock(HexUtils.decodeHex(hex, offset, index - offset)))
                        }
                        offset = index + 1
                        param = true
                    }
                }
            }
            // Hex after the last ']' becomes a final byte block; text after an unclosed '[' is
            // dropped.
            if (!param && offset < hex.length) {
                blocks.add(BytesBlock(HexUtils.decodeHex(hex, offset, hex.length - offset)))
            }

            return CommandTemplate(blocks, hasCheckSum)
        }

        fun fromHex(hex: String, hasChecksum: Boolean) =
            CommandTemplate(listOf(BytesBlock(HexUtils.decodeHex(hex, 0, hex.length))), hasChecksum)
    }

    /**
     * As an inner class, build reads the outer template's blocks and length. values holds whatever
     * putInt or putValue stored under each parameter name, and a later call for the same name
     * replaces the earlier value.
     */
    internal inner class Builder(private val checksumEnabled: Boolean) : CommandSpec.ListenerCallback {
        val values = mutableMapOf<String, Any>()

        override fun putInt(name: String, value: Int) = apply { values[name] = value }
        override fun putValue(name: String, value: ByteSink) = apply { values[name] = value }

        override fun build(): ByteArray {
            var offset = 0
            return ByteArray(length).also { bytes ->
                blocks.forEach {
                    val size = when (it) {
                        is BytesBlock -> {
                            System.arraycopy(it.bytes, 0, bytes, offset, it.bytes.size)
                            it.bytes.size
                        }
                        is ParameterBlock -> {
                            writeParameter(it.name, bytes, offset, it.size)
                            it.size
                        }
                        else -> throw AssertionError("Unsupported command block ${it.javaClass.simpleName}")
                    }
                    offset += size
                }
            }
        }

        override fun isChecksumEnabled() = checksumEnabled

        fun writeParameter(name: String, bytes: ByteArray, offset: Int, size: Int) {
            // A parameter with no stored value throws IOException; a Byte fills only the first
            // byte of its slot, whatever the slot size.
            when (val value = values[name] ?: throw IOException("Value for $name parameter was not assigned")) {
                is Byte -> bytes[offset] = value
                is Int -> writeInt(value, bytes, offset, size)
                is Long -> writeLong(value, bytes, offset, size)
                is ByteSink -> value.write(bytes, offset, size)
                else -> throw AssertionError("Unsupported type ${value.javaClass.simpleName} for parameter value")
            }
        }

        /**
         * Writes big-endian from the slot's last byte backwards, at most four bytes: 0x1234 with
         * size 3 gives 00 12 34. With size over 4 the leading bytes keep the array's zero fill;
         * with size under 4 the high bytes are dropped.
         */
        fun writeInt(value: Int, bytes: ByteArray, offset: Int, size: Int) {
            var index = offset + size - 1
            var temp = value
            for (i in 0 until 4) {
                if (index < offset) break
                bytes[index] = (temp and 0xFF).toByte()
                temp = temp shr 8
                index--
            }
        }

        /**
         * Same scheme as writeInt, for up to eight bytes of a Long.
         */
        fun writeLong(value: Long, bytes: ByteArray, offset: Int, size: Int) {
            var index = offset + size - 1
            var temp = value
            for (i in 0 until 8) {
                if (index < offset) break
                bytes[index] = (temp and 0xFF).toByte()
                temp = temp shr 8
                index--
            }
        }
    }
}
