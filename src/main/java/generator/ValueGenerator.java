package generator;

import java.math.BigInteger;

import io.requery.Converter;

/**
 * Column converter for the customer display's private key: a BigInteger kept as its decimal text.
 */
public class ValueGenerator implements Converter<BigInteger, String> {

    @Override
    public Class<BigInteger> getMappedType() {
        return BigInteger.class;
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        return null;
    }

    @Override
    public String convertToPersisted(BigInteger value) {
        return value == null ? null : value.toString();
    }

    @Override
    public BigInteger convertToMapped(Class<? extends BigInteger> type, String value) {
        return value == null ? null : new BigInteger(value);
    }
}
