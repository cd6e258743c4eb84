/*
 * Requery converter that stores a ZonedDateTime as a Timestamp of its instant. Null passes
 * through, and the zone is not kept.
 */
package app.persistence.converters;

import java.sql.Timestamp;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import io.requery.Converter;

/**
 * Converter for {@link ZonedDateTime} to {@link Timestamp}.
 */
public class ZonedDateTimeConverter implements Converter {

    @Override
    public Class<ZonedDateTime> getMappedType() {
        return ZonedDateTime.class;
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
        return toTimestamp((ZonedDateTime) value);
    }

    @Override
    public Object convertToMapped(final Class type, final Object value) {
        return toZonedDateTime(type, (Timestamp) value);
    }


    public ZonedDateTime toZonedDateTime(final Class type, final Timestamp value) {
        // Rebuilds the value in ZoneId.systemDefault(), so a Tokyo time read back on a system
        // whose default zone is Berlin keeps the instant but carries the Berlin zone.
        return (value == null) ? null : ZonedDateTime.ofInstant(value.toInstant(), ZoneId.systemDefault());
    }

    public Timestamp toTimestamp(final ZonedDateTime value) {
        return (value == null) ? null : Timestamp.from(value.toInstant());
    }

}
