package com.valsalia.sale.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import com.getbase.floatingactionbutton.FloatingActionButton;

/**
 * Hides the floating add button while the content scrolls down and shows it again when it scrolls
 * up; detach() stops following.
 */
public final class FabScrollHelper implements ViewTreeObserver.OnScrollChangedListener {

    private final FloatingActionButton fab;
    private final View scrolling;
    private final View root;
    private int lastScroll;

    private FabScrollHelper(FloatingActionButton fab, View scrolling, View root) {
        this.fab = fab;
        this.scrolling = scrolling;
        this.root = root;
    }

    /** Follows the scrolling view (a list or a scroll view) inside root. */
    public static FabScrollHelper attach(FloatingActionButton fab, View scrolling, View root) {
        FabScrollHelper helper = new FabScrollHelper(fab, scrolling, root);
        helper.lastScroll = helper.scrollOffset();
        scrolling.getViewTreeObserver().addOnScrollChangedListener(helper);
        return helper;
    }

    public void detach() {
        if (scrolling.getViewTreeObserver().isAlive()) {
            scrolling.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
        show();
    }

    /** Slides the button down below the bottom edge of root. */
    private void hide() {
        int below = (root != null ? root.getHeight() : fab.getBottom()) - fab.getTop();
        fab.animate().cancel();
        fab.animate().translationY(Math.max(below, fab.getHeight())).setDuration(200).start();
    }

    /** Slides the button back to its place. */
    private void show() {
        fab.animate().cancel();
        fab.animate().translationY(0).setDuration(200).start();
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
            hide();
        } else if (offset < lastScroll) {
            show();
        }
        lastScroll = offset;
    }
}
