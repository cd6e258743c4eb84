/*
 * Requery converter that stores a Currency as its code string and rebuilds it on read; null maps
 * to null both ways.
 */
package app.persistence.converters;

import java.util.Currency;

import io.requery.Converter;

/**
 * Converter for the {@link Currency} class.
 */
public class CurrencyConverter implements Converter {

    @Override
    public Class<Currency> getMappedType() {
        return Currency.class;
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        // Three characters fit an ISO 4217 alphabetic code such as "EUR".
        return 3;
    }

    @Override
    public Object convertToPersisted(Object value) {
        return toCurrencyCode((Currency) value);
    }

    @Override
    public Object convertToMapped(Class type, Object value) {
        return toCurrency(type, (String) value);
    }

    public Currency toCurrency(Class type, String value) {
        // Currency.getInstance throws IllegalArgumentException for a string that is not a known
        // currency code.
        return (value == null) ? null : Currency.getInstance(value);
    }

    public String toCurrencyCode(Currency value) {
        return (value == null) ? null : value.getCurrencyCode();
    }
}
