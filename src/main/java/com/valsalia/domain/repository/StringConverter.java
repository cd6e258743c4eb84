package com.valsalia.domain.repository;

/**
 * parse turns a String into a T, and convert turns a T into a String.
 */
public interface StringConverter<T> {
    T parse(String value);
    String convert(T value);
}
