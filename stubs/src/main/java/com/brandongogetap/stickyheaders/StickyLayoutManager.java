// Stand-in for brandongogetap's stickyheaders (com.brandongogetap:stickyheaders, not served by any registry): a vertical or
// horizontal list whose current section header (the last StickyHeader item at or before the first visible row) is
// held at the start edge while its section scrolls under it, and pushed out by the next header.
package com.brandongogetap.stickyheaders;

import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener;
import java.util.List;

public class StickyLayoutManager extends LinearLayoutManager {
    private final StickyHeaderHandler headerHandler;
    private StickyHeaderListener listener;
    private View pinned;
    private int pinnedPosition = RecyclerView.NO_POSITION;

    public StickyLayoutManager(Context context, int orientation, boolean reverseLayout, StickyHeaderHandler headerHandler) {
        super(context, orientation, reverseLayout);
        this.headerHandler = headerHandler;
    }

    public void setStickyHeaderListener(StickyHeaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        pinHeader();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        pinHeader();
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        pinHeader();
        return scrolled;
    }

    private boolean isHeader(List<?> data, int position) {
        return position >= 0 && position < data.size() && data.get(position) instanceof StickyHeader;
    }

    private void pinHeader() {
        List<?> data = headerHandler.getAdapterData();
        int first = findFirstVisibleItemPosition();
        int header = first;
        while (header >= 0 && !isHeader(data, header)) header--;
        View headerView = header >= 0 ? findViewByPosition(header) : null;
        if (pinned != null && (pinned != headerView || header != pinnedPosition)) {
            setOffset(pinned, 0);
            pinned.setTranslationZ(0);
            if (listener != null) listener.headerDetached(pinned, pinnedPosition);
            pinned = null;
            pinnedPosition = RecyclerView.NO_POSITION;
        }
        if (headerView == null) return;
        boolean vertical = getOrientation() == VERTICAL;
        int start = vertical ? getDecoratedTop(headerView) - (int) headerView.getTranslationY()
                : getDecoratedLeft(headerView) - (int) headerView.getTranslationX();
        int size = vertical ? headerView.getHeight() : headerView.getWidth();
        int offset = Math.max(0, -start);
        View next = findNextHeaderView(data, header, first);
        if (next != null) {
            int nextStart = vertical ? getDecoratedTop(next) : getDecoratedLeft(next);
            offset = Math.min(offset, nextStart - size - start);
        }
        setOffset(headerView, Math.max(0, offset));
        // Drawn above the rows that scroll under it.
        headerView.setTranslationZ(1);
        if (pinned == null && listener != null) listener.headerAttached(headerView, header);
        pinned = headerView;
        pinnedPosition = header;
    }

    private View findNextHeaderView(List<?> data, int header, int first) {
        int last = findLastVisibleItemPosition();
        for (int position = Math.max(header + 1, first); position <= last; position++) {
            if (isHeader(data, position)) return findViewByPosition(position);
        }
        return null;
    }

    private void setOffset(View view, int offset) {
        if (getOrientation() == VERTICAL) view.setTranslationY(offset);
        else view.setTranslationX(offset);
    }
}
