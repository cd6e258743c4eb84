/*
 * Writes a list of CommandSpec entries plus an optional text context to a binary stream and reads
 * them back. The layout is an unsigned 16-bit count, each spec's own encoding, then a one-byte
 * context length followed by the context bytes.
 */
package app.cardreader

import java.io.DataInputStream
import java.io.DataOutputStream

internal class CommandBlocks(
    val blocks: List<CommandSpec>,
    override val context: String?
) : SerializableMessage {

    override val items: List<CommandSpec> get() = blocks

    override fun writeTo(stream: DataOutputStream) {
        stream.writeShort(blocks.size)
        blocks.forEach { it.writeTo(stream) }
        context.also {
            when {
                it == null -> stream.writeByte(0xFF)
                else -> {
                    val bytes = it.toByteArray()
                    stream.writeByte(bytes.size)
                    stream.write(bytes)
                }
            }
        }
    }

    companion object Reader2 {
        fun read(stream: DataInputStream) = mutableListOf<CommandSpec>().let {
            val blocks = stream.readShort().toInt() and 0xFFFF
            repeat(blocks) { _ -> it.add(CommandSpec.factory.read(stream)) }
            // 0xFF marks a missing context
            val size = (stream.readByte().toInt() and 0xFF).takeIf { it != 0xFF }
            CommandBlocks(it, size?.let { size ->
                ByteArray(size).let {
                    stream.readFully(it)
                    String(it)
                }
            })
        }
    }
}
