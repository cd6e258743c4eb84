package app.persistence.converters;

import java.sql.Time;
import java.time.LocalTime;

import up.a_2;

/**
 * Converter for {@link LocalTime} to {@link java.sql.Time}.
 */
public class LocalTimeConverter implements a_2 {

    @Override
    public Class<LocalTime> d() {
        return LocalTime.class;
    }

    @Override
    public Class<Time> c() {
        return Time.class;
    }

    @Override
    public Integer a() {
        return null;
    }

    @Override
    public Object e(final Object value) {
        return toSqlTime((LocalTime) value);
    }

    @Override
    public Object b(final Class type, final Object value) {
        return toLocalTime(type, (Time) value);
    }

    public LocalTime toLocalTime(final Class type, final Time value) {
        // Only hour, minute and second survive, and null maps to null both ways.
        return (value == null) ? null : value.toLocalTime();
    }

    public Time toSqlTime(final LocalTime value) {
        // Time.valueOf drops fractions of a second, so 10:15:30.5 reads back as 10:15:30.
        return (value == null) ? null : Time.valueOf(value);
    }

}
