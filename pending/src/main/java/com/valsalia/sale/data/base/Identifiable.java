package com.valsalia.sale.data.base;

import com.valsalia.sale.view.ToolbarSearch;

/**
 * A sale element (an item or a discount) that a bookmark page holds by its id and shows by name,
 * article and code, that the lists show with a title, subtitle and details, and that the toolbar
 * search matches by title, code and barcode.
 */
public interface Identifiable extends ToolbarSearch.Searchable {

    /** The id a bookmark stores for this element. */
    long getIdentifier();

    String getTitle();

    String getDisplayName();

    /** The article, or "" when it has none. */
    String getArticleOrEmpty();

    /** The code, or "" when it has none. */
    String getCode();

    /** The text a list search matches against. */
    String getSearchText();

    String getSubtitle();

    String getDetails();
}
