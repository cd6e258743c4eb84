/*
 * Declares one lookup that takes two strings and returns an untyped List.
 */
package com.valsalia.domain;

import java.util.List;

public interface PairQuery {
    List query(String test, String lang);
}
