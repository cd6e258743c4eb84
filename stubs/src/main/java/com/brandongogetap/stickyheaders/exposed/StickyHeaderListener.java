// Stand-in for brandongogetap's stickyheaders (com.brandongogetap:stickyheaders, not served by any registry): told when a
// header becomes or stops being the one pinned at the top.
package com.brandongogetap.stickyheaders.exposed;

import android.view.View;

public interface StickyHeaderListener {
    void headerAttached(View headerView, int adapterPosition);

    void headerDetached(View headerView, int adapterPosition);
}
