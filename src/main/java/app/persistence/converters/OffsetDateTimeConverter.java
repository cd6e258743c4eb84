/*
 * Requery converter that stores an OffsetDateTime as a Timestamp of its instant. Null passes
 * through, and the original offset is not kept.
 */
package app.persistence.converters;

import java.sql.Timestamp;
import java.time.OffsetDateTime;
import java.time.ZoneId;

import io.requery.Converter;

/**
 * Converter for {@link OffsetDateTime} to {@link Timestamp}.
 */
public class OffsetDateTimeConverter implements Converter {

    @Override
    public Class<OffsetDateTime> getMappedType() {
        return OffsetDateTime.class;
    }

    @Override
    public Class<Timestamp> getPersistedType() {
        return Timestamp.class;
    }

    @Override
    public Integer getPersistedSize() {
        return null;
    }

    @Override
    public Object convertToPersisted(final Object value) {
        return toTimestamp((OffsetDateTime) value);
    }

    @Override
    public Object convertToMapped(final Class type, final Object value) {
        return toOffsetDateTime(type, (Timestamp) value);
    }


    public OffsetDateTime toOffsetDateTime(final Class type, final Timestamp value) {
        // Rebuilds the value with the system default zone's offset at that instant. A value of
        // 12:00+02:00 read back on a UTC system becomes 10:00Z, the same instant with a different
        // offset.
        return (value == null) ? null : OffsetDateTime.ofInstant(value.toInstant(), ZoneId.systemDefault());
    }

    public Timestamp toTimestamp(final OffsetDateTime value) {
        return (value == null) ? null : Timestamp.from(value.toInstant());
    }

}
