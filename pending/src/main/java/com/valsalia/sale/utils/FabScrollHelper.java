package com.valsalia.sale.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Hides the floating add button while the content scrolls down and shows it again when it scrolls
 * up; detach() stops following.
 */
public final class FabScrollHelper implements ViewTreeObserver.OnScrollChangedListener {

    private final FloatingActionButton fab;
    private final View scrolling;
    private int lastScroll;

    private FabScrollHelper(FloatingActionButton fab, View scrolling) {
        this.fab = fab;
        this.scrolling = scrolling;
    }

    /** Follows the scrolling view (a list or a scroll view) inside root. */
    public static FabScrollHelper attach(FloatingActionButton fab, View scrolling, View root) {
        FabScrollHelper helper = new FabScrollHelper(fab, scrolling);
        helper.lastScroll = helper.scrollOffset();
        scrolling.getViewTreeObserver().addOnScrollChangedListener(helper);
        return helper;
    }

    public void detach() {
        if (scrolling.getViewTreeObserver().isAlive()) {
            scrolling.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
        fab.show();
    }

    private int scrollOffset() {
        if (scrolling instanceof android.widget.AbsListView) {
            android.widget.AbsListView list = (android.widget.AbsListView) scrolling;
            View first = list.getChildAt(0);
            return first == null ? 0 : list.getFirstVisiblePosition() * first.getHeight() - first.getTop();
        }
        return scrolling.getScrollY();
    }

    @Override
    public void onScrollChanged() {
        int offset = scrollOffset();
        if (offset > lastScroll) {
            fab.hide();
        } else if (offset < lastScroll) {
            fab.show();
        }
        lastScroll = offset;
    }
}
