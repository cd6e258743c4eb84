/*
 * Requery converter that stores an enum constant as its name and looks it up again on read; null
 * passes through both ways.
 */
package app.persistence.converters;

import io.requery.Converter;

/**
 * Converter for {@link Enum} subtypes, based on their
 * {@link Enum#name()} values.
 */
public class EnumConverter implements Converter {

    private final Class enumType;


    public EnumConverter(final Class enumType) {
        this.enumType = enumType;
    }


    @Override
    public Class getMappedType() {
        return enumType;
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        // Returns null, so no column length is declared for the stored name.
        return null;
    }

    @Override
    public Object convertToPersisted(final Object value) {
        return toName((Enum) value);
    }

    @Override
    public Object convertToMapped(final Class type, final Object value) {
        return toEnum(type, (String) value);
    }


    public Enum toEnum(final Class type, final String value) {
        // Enum.valueOf matches the exact, case-sensitive name. A stored "RED" returns Color.RED,
        // while a renamed constant makes old rows throw IllegalArgumentException.
        return (value == null) ? null : (Enum) type.cast(Enum.valueOf(type, value));
    }

    public String toName(final Enum value) {
        return (value == null) ? null : value.name();
    }
}
