package converter;

import io.requery.Converter;

/**
 * Column converter for a boolean kept in a one-character VARCHAR column: "1" for true, "0" for false.
 */
public class BooleanConverter implements Converter<Boolean, String> {

    @Override
    public Class<Boolean> getMappedType() {
        return Boolean.class;
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        return 1;
    }

    @Override
    public String convertToPersisted(Boolean value) {
        return value == null ? null : (value ? "1" : "0");
    }

    @Override
    public Boolean convertToMapped(Class<? extends Boolean> type, String value) {
        return value == null ? null : "1".equals(value);
    }
}
