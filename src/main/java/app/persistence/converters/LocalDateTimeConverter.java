/*
 * Requery converter between LocalDateTime and java.sql.Timestamp; null passes through both ways.
 */
package app.persistence.converters;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import io.requery.Converter;

/**
 * Converter for {@link LocalDateTime} to {@link Timestamp}.
 */
public class LocalDateTimeConverter implements Converter {

    @Override
    public Class<LocalDateTime> getMappedType() {
        return LocalDateTime.class;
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
        return toTimestamp((LocalDateTime) value);
    }

    @Override
    public Object convertToMapped(final Class type, final Object value) {
        return toLocalDateTime(type, (Timestamp) value);
    }

    public LocalDateTime toLocalDateTime(final Class type, final Timestamp value) {
        // Timestamp.valueOf and toLocalDateTime keep the wall-clock fields, including nanoseconds,
        // so the stored value reads back with the same fields. No zone or offset is recorded.
        return (value == null) ? null : value.toLocalDateTime();
    }

    public Timestamp toTimestamp(final LocalDateTime value) {
        return (value == null) ? null : Timestamp.valueOf(value);
    }

}
