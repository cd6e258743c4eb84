package app.persistence.converters;

import java.util.Currency;

import up.a_2;

/**
 * Converter for the {@link Currency} class.
 */
public class CurrencyConverter implements a_2 {

    @Override
    public Class<Currency> d() {
        return Currency.class;
    }

    @Override
    public Class<String> c() {
        return String.class;
    }

    @Override
    public Integer a() {
        return 3;
    }

    @Override
    public Object e(Object value) {
        return toCurrencyCode((Currency) value);
    }

    @Override
    public Object b(Class type, Object value) {
        return toCurrency(type, (String) value);
    }

    public Currency toCurrency(Class type, String value) {
        // Currency.getInstance throws IllegalArgumentException for unknown codes. null passes
        // through unchanged.
        return (value == null) ? null : Currency.getInstance(value);
    }

    public String toCurrencyCode(Currency value) {
        // Stores the ISO 4217 code, such as "EUR", so a round trip returns the same Currency
        // instance.
        return (value == null) ? null : value.getCurrencyCode();
    }
}
