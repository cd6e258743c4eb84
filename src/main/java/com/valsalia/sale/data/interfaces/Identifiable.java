package com.valsalia.sale.data.interfaces;

/**
 * An element the legacy lists and search show by text: a title line, an optional subtitle and
 * details, and the text a search matches against.
 */
public interface Identifiable {

    String getTitle();

    String getSearchText();

    String getSubtitle();

    String getDetails();
}
