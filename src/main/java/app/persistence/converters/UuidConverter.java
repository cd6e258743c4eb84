/*
 * Requery converter that maps a UUID to a byte array and back; null passes through in both
 * directions.
 */
package app.persistence.converters;

import java.nio.ByteBuffer;
import java.util.UUID;

import io.requery.Converter;

/**
 * Stores a UUID as 16 big-endian bytes, most significant half first. getPersistedSize() reports that same length.
 */
public class UuidConverter implements Converter {

    @Override
    public Class<UUID> getMappedType() {
        return UUID.class;
    }

    @Override
    public Class<byte[]> getPersistedType() {
        return byte[].class;
    }

    @Override
    public Integer getPersistedSize() {
        return 16;
    }

    @Override
    public Object convertToPersisted(Object value) {
        return toBytes((UUID) value);
    }

    @Override
    public Object convertToMapped(Class type, Object value) {
        return toUuid(type, (byte[]) value);
    }

    public byte[] toBytes(UUID value) {
        if (value == null) {
            return null;
        }
        // ByteBuffer.wrap uses big-endian order by default, which gives the layout described in
        // the class comment.
        var result = new byte[16];
        var buffer = ByteBuffer.wrap(result);
        buffer.putLong(value.getMostSignificantBits());
        buffer.putLong(value.getLeastSignificantBits());
        return result;
    }


    public UUID toUuid(final Class type, final byte[] value) {
        if (value == null) {
            return null;
        }
        var buffer = ByteBuffer.wrap(value);
        // The first eight bytes become the high half. For UUID
        // 00000000-0000-0001-0000-000000000002, bytes 0–7 end in 01 and bytes 8–15 end in 02. An
        // array shorter than 16 bytes throws BufferUnderflowException, and bytes past 16 are
        // ignored.
        var high = buffer.getLong();
        var low = buffer.getLong();
        return new UUID(high, low);
    }
}
