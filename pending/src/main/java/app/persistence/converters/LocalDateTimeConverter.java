package app.persistence.converters;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import up.a_2;

/**
 * Converter for {@link LocalDateTime} to {@link Timestamp}.
 */
public class LocalDateTimeConverter implements a_2 {

    @Override
    public Class<LocalDateTime> d() {
        return LocalDateTime.class;
    }

    @Override
    public Class<Timestamp> c() {
        return Timestamp.class;
    }

    @Override
    public Integer a() {
        return null;
    }

    @Override
    public Object e(final Object value) {
        return toTimestamp((LocalDateTime) value);
    }

    @Override
    public Object b(final Class type, final Object value) {
        return toLocalDateTime(type, (Timestamp) value);
    }

    public LocalDateTime toLocalDateTime(final Class type, final Timestamp value) {
        return (value == null) ? null : value.toLocalDateTime();
    }

    public Timestamp toTimestamp(final LocalDateTime value) {
        // Fields are taken as local time in the JVM default zone and nanoseconds are kept. A time
        // inside that zone's daylight-saving gap may read back shifted.
        return (value == null) ? null : Timestamp.valueOf(value);
    }

}
