/*
 * Declares a search from a query and a filter string, returning an untyped List.
 */
package com.valsalia.domain;

import java.util.List;

public interface RecordQuery {
    List search(String query, String filter);
}
