/*
 * Requery converter that stores a URI as its string form and parses it back; null passes through
 * both ways.
 */
package app.persistence.converters;

import java.net.URI;

import io.requery.Converter;

/**
 * Converter for {@link URI}.
 */
public class UriConverter implements Converter {

    @Override
    public Class<URI> getMappedType() {
        return URI.class;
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
    public Object convertToPersisted(final Object value) {
        return toUriString((URI) value);
    }

    @Override
    public Object convertToMapped(final Class type, final Object value) {
        return toUri(type, (String) value);
    }


    public String toUriString(final URI value) {
        return (value == null) ? null : value.toString();
    }

    public URI toUri(final Class type, String value) {
        // URI.create throws an unchecked IllegalArgumentException for a malformed string; it is
        // not wrapped here.
        return (value == null) ? null : URI.create(value);
    }

}
