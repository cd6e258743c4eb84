// Stand-in for brandongogetap's stickyheaders (com.brandongogetap:stickyheaders, not served by any registry): marks the
// adapter items that are section headers.
package com.brandongogetap.stickyheaders.exposed;

public interface StickyHeader {
}
