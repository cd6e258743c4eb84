/*
 * Requery converter between LocalDate and java.sql.Date; null passes through both ways.
 */
package app.persistence.converters;

import java.sql.Date;
import java.time.LocalDate;

import io.requery.Converter;

/**
 * Converter for {@link LocalDate} to {@link java.sql.Date}.
 */
public class LocalDateConverter implements Converter {


    @Override
    public Class<LocalDate> getMappedType() {
        return LocalDate.class;
    }

    @Override
    public Class<Date> getPersistedType() {
        return Date.class;
    }

    @Override
    public Integer getPersistedSize() {
        return null;
    }

    @Override
    public Object convertToPersisted(final Object value) {
        return toSqlDate((LocalDate) value);
    }

    @Override
    public Object convertToMapped(final Class type, final Object value) {
        return toLocalDate(type, (Date) value);
    }


    public LocalDate toLocalDate(final Class type, final Date value) {
        // Both directions copy the year, month and day fields, so 2020-02-29 reads back unchanged
        // whatever the default zone is.
        return (value == null) ? null : value.toLocalDate();
    }

    public Date toSqlDate(final LocalDate value) {
        return (value == null) ? null : Date.valueOf(value);
    }


}
