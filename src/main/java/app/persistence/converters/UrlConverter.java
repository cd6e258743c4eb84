/*
 * Requery converter that stores a URL as its string form and parses it back; null passes through
 * both ways.
 */
package app.persistence.converters;

import io.requery.PersistenceException;

import java.net.MalformedURLException;
import java.net.URL;

import io.requery.Converter;

/**
 * Converter for {@link URL}.
 */
public class UrlConverter implements Converter {

    @Override
    public Class<URL> getMappedType() {
        return URL.class;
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
        return toUrlString((URL) value);
    }

    @Override
    public Object convertToMapped(final Class type, final Object value) {
        return toUrl(type, (String) value);
    }


    public String toUrlString(final URL value) {
        return (value == null) ? null : value.toString();
    }

    public URL toUrl(final Class type, String value) {
        try {
            // The URL constructor throws a checked MalformedURLException, for example on "example"
            // with no protocol. It is wrapped in a PersistenceException because convertToMapped
            // cannot declare checked exceptions.
            return (value == null) ? null : new URL(value);
        } catch (MalformedURLException e) {
            throw new PersistenceException(e);
        }
    }

}
