/*
 * Single-method contract returning a raw, untyped Map of entries.
 */
package com.valsalia.domain.service;

import java.util.Map;

public interface MapProvider {
    Map getEntries();
}
