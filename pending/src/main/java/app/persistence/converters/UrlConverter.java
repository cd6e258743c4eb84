package app.persistence.converters;

import io.requery.PersistenceException;

import java.net.MalformedURLException;
import java.net.URL;

import up.a_2;

/**
 * Converter for {@link URL}.
 */
public class UrlConverter implements a_2 {

    @Override
    public Class<URL> d() {
        return URL.class;
    }

    @Override
    public Class<String> c() {
        return String.class;
    }

    @Override
    public Integer a() {
        return null;
    }

    @Override
    public Object e(final Object value) {
        return toUrlString((URL) value);
    }

    @Override
    public Object b(final Class type, final Object value) {
        return toUrl(type, (String) value);
    }


    public String toUrlString(final URL value) {
        // toString gives the external form, which new URL parses back into an equal URL.
        return (value == null) ? null : value.toString();
    }

    public URL toUrl(final Class type, String value) {
        try {
            return (value == null) ? null : new URL(value);
        } catch (MalformedURLException e) {
            // MalformedURLException is checked, so it is wrapped in the unchecked
            // PersistenceException to fit b()'s signature.
            throw new PersistenceException(e);
        }
    }

}
