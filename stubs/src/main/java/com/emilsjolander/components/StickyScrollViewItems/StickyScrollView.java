// Stand-in for emilsjolander's StickyScrollViewItems (not served by any registry): a ScrollView in which every view
// tagged "sticky" stays at the top while the content below it scrolls, until the next sticky view pushes it out.
package com.emilsjolander.components.StickyScrollViewItems;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;

public class StickyScrollView extends ScrollView {
    private static final String STICKY_TAG = "sticky";
    private final List<View> stickyViews = new ArrayList<>();

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Finds the sticky views again after the content was changed. */
    public void notifyHierarchyChanged() {
        for (View view : stickyViews) {
            view.setTranslationY(0);
            view.setTranslationZ(0);
        }
        stickyViews.clear();
        if (getChildCount() > 0) collect(getChildAt(0));
        pinSticky();
    }

    private void collect(View view) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).contains(STICKY_TAG)) stickyViews.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        notifyHierarchyChanged();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        pinSticky();
    }

    /** Top of [view] within the scrolled content, without any pinning offset. */
    private int contentTop(View view) {
        int top = view.getTop();
        View parent = (View) view.getParent();
        while (parent != null && parent != this) {
            top += parent.getTop();
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        return top;
    }

    private void pinSticky() {
        int scrollY = getScrollY();
        View current = null;
        View next = null;
        for (View view : stickyViews) {
            view.setTranslationY(0);
            view.setTranslationZ(0);
            if (contentTop(view) <= scrollY) current = view;
            else if (next == null || contentTop(view) < contentTop(next)) next = view;
        }
        if (current == null) return;
        int offset = scrollY - contentTop(current);
        if (next != null) offset = Math.min(offset, contentTop(next) - current.getHeight() - contentTop(current));
        current.setTranslationY(Math.max(0, offset));
        // Drawn above the views that scroll under it.
        current.setTranslationZ(1);
    }
}
