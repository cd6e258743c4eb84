package com.valsalia.domain.repository;

/**
 * parse turns a String into an Object, and convert turns an Object into a String.
 */
public interface StringConverter {
    Object parse(String value);
    String convert(Object value);
}
