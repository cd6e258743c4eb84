/*
 * Requery converter between LocalTime and java.sql.Time; null passes through both ways.
 */
package app.persistence.converters;

import java.sql.Time;
import java.time.LocalTime;

import io.requery.Converter;

/**
 * Converter for {@link LocalTime} to {@link java.sql.Time}.
 */
public class LocalTimeConverter implements Converter {

    @Override
    public Class<LocalTime> getMappedType() {
        return LocalTime.class;
    }

    @Override
    public Class<Time> getPersistedType() {
        return Time.class;
    }

    @Override
    public Integer getPersistedSize() {
        return null;
    }

    @Override
    public Object convertToPersisted(final Object value) {
        return toSqlTime((LocalTime) value);
    }

    @Override
    public Object convertToMapped(final Class type, final Object value) {
        return toLocalTime(type, (Time) value);
    }

    public LocalTime toLocalTime(final Class type, final Time value) {
        return (value == null) ? null : value.toLocalTime();
    }

    public Time toSqlTime(final LocalTime value) {
        // java.sql.Time keeps only hours, minutes and seconds, so 10:15:30.5 is stored and read
        // back as 10:15:30.
        return (value == null) ? null : Time.valueOf(value);
    }

}
