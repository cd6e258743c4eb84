package com.valsalia.sale.data.base;

/**
 * A sale element (item) a bookmark page holds by its id and shows by name, article and code.
 */
public interface Identifiable {

    /** The id a bookmark stores for this element. */
    long getIdentifier();

    String getTitle();

    String getDisplayName();

    /** The article, or "" when it has none. */
    String getArticleOrEmpty();

    /** The barcode, or "" when it has none. */
    String getCode();
}
