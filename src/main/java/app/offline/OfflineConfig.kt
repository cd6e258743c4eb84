/*
 * Holds offline-approval limits for a reader model and converts them to and from a binary stream.
 * writeTo and readFrom must keep exactly the same field order, because the stream carries no field
 * names. Each list is written as an int count followed by that many UTF strings. readFrom rebuilds
 * the reader model from its int code and rejects codes it cannot resolve.
 */
package app.offline

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException

data class OfflineConfig(
    val readerModel: ReaderModel,
    val isAvailable: Boolean,
    val storageCountLimit: Int,
    val storageAmountLimit: Long,
    val approveAmountMin: Long,
    val approveAmountMax: Long,
    val tvrMask: String,
    val tsiMask: String,
    val approveEntryModes: List<String>,
    val disallowedAids: List<String>,
    val unexpiredApplication: Boolean,
) {
    /**
     * True when both approval bounds are zero or positive; only their sign is checked.
     */
    fun hasValidAmountRange(): Boolean {
        return approveAmountMin >= 0L && approveAmountMax >= 0L
    }

    @Throws(IOException::class)
    fun writeTo(stream: DataOutputStream) {
        // The model is written as its serialized int code, which readFrom turns back through
        // fromCode.
        stream.writeInt(readerModel.serialize())
        stream.writeBoolean(isAvailable)
        stream.writeInt(storageCountLimit)
        stream.writeLong(storageAmountLimit)
        stream.writeLong(approveAmountMin)
        stream.writeLong(approveAmountMax)
        // writeUTF throws UTFDataFormatException when a string's modified UTF-8 form exceeds 65535
        // bytes.
        stream.writeUTF(tvrMask)
        stream.writeUTF(tsiMask)
        // The count comes first so readFrom knows how many strings follow, e.g. ["a","b"] writes
        // 2, then "a", then "b".
        stream.writeInt(approveEntryModes.size)
        approveEntryModes.forEach { stream.writeUTF(it) }
        stream.writeInt(disallowedAids.size)
        disallowedAids.forEach { stream.writeUTF(it) }
        stream.writeBoolean(unexpiredApplication)
    }

    companion object Factory2 {
        @Throws(IOException::class)
        fun readFrom(stream: DataInputStream): OfflineConfig {
            val readerModelId = stream.readInt()
            // A null from fromCode means the code matches no known model, so reading stops with an
            // IOException.
            val readerModel = ReaderModel.CREATOR.fromCode(readerModelId)
                ?: throw IOException("Unknown reader model $readerModelId")
            val isAvailable = stream.readBoolean()
            val storageCountLimit = stream.readInt()
            val storageAmountLimit = stream.readLong()
            val approveAmountMin = stream.readLong()
            val approveAmountLimit = stream.readLong()
            val tvrMask = stream.readUTF()
            val tsiMask = stream.readUTF()
            val approveEntryModesSize = stream.readInt()
            val approveEntryModes = ArrayList<String>()
            // A negative count produces an empty range, so the list comes back empty instead of
            // throwing.
            for (i in  0 until approveEntryModesSize) {
                approveEntryModes.add(stream.readUTF())
            }
            val disallowedAidsSize = stream.readInt()
            val disallowedAids = ArrayList<String>()
            for (i in  0 until disallowedAidsSize) {
                disallowedAids.add(stream.readUTF())
            }
            val unexpiredApplication = stream.readBoolean()
            return OfflineConfig(
                readerModel,
                isAvailable,
                storageCountLimit,
                storageAmountLimit,
                approveAmountMin,
                approveAmountLimit,
                tvrMask,
                tsiMask,
                approveEntryModes,
                disallowedAids,
                unexpiredApplication
            )
        }
    }

}
