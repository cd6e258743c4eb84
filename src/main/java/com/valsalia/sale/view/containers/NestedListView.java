/*
 * A ListView that can size itself to fit its content, so it can sit inside another scrolling
 * container. When the parent does not fix the height, onMeasure inflates and measures up to the
 * first 99 adapter rows and reports their summed height. It also listens to its own scroll and
 * touch events. For adapters with more than 99 items, while scrollState equals the fling state, it
 * nudges the list one pixel up on each scroll callback and one pixel down on each touch.
 */
package com.valsalia.sale.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NestedListView extends ListView implements AbsListView.OnScrollListener,
        View.OnTouchListener {

    /**
     * Set on rows that are ViewGroups before they are measured, so each of them measures as
     * wrap-content.
     */
    private AbsListView.LayoutParams childLayoutParams = new AbsListView.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    private int scrollState = -1;

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnScrollListener(this);
        this.setOnTouchListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (getAdapter() != null && getAdapter().getCount() > 99 && scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            scrollBy(0, -1);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A height fixed by the parent is kept exactly as the ListView measured it.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = getMeasuredHeight();
        } else {
            int totalHeight = 0;
            final ListAdapter adapter = getAdapter();
            if (adapter != null && !adapter.isEmpty()) {
                int i;
                int viewsCount = 0;
                // Rows from index 99 onward are never measured, so a longer list is sized by its
                // first 99 rows only.
                for (i = 0; i < adapter.getCount() && i < 99; i++) {
                    View view = adapter.getView(i, null, this);
                    if (view instanceof ViewGroup) {
                        view.setLayoutParams(childLayoutParams);
                    }
                    view.measure(widthMeasureSpec, heightMeasureSpec);
                    totalHeight += view.getMeasuredHeight();
                    viewsCount++;
                }

                // One divider is added per measured row; for example, three 40px rows with a 2px
                // divider give 120 + 6 = 126.
                height = totalHeight + getDividerHeight() * viewsCount;
            } else {
                height = 0;
            }
            // AT_MOST caps the sum at the available size, while UNSPECIFIED keeps the full sum.
            if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
                height = heightSize;
            }
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getAdapter() != null && getAdapter().getCount() > 99 && scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            scrollBy(0, 1);
        }
        // Returning false lets the list handle the touch as usual.
        return false;
    }
}
