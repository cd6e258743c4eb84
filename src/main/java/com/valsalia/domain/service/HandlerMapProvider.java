/*
 * Hands back a raw Map from getAll, leaving its key and value types unchecked for callers.
 */
package com.valsalia.domain.service;

import java.util.Map;

public interface HandlerMapProvider {
    Map getAll();
}
