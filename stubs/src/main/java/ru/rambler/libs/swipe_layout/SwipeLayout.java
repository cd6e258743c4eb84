// Stand-in for rambler's swipe-layout (ru.rambler.android:swipe-layout, not served by any registry): a row whose
// content child (no horizontal gravity) can be dragged sideways to reveal the children placed with gravity left or
// right. On release it settles either fully open to that side or closed; the listener hears when a swipe begins,
// when the drag hits the end of a side view, and on which side it settled.
package ru.rambler.libs.swipe_layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public interface OnSwipeListener {
        void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight);

        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);
    }

    private final int touchSlop;
    private OnSwipeListener listener;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private int offset;
    private float downX;
    private float downY;
    private int offsetAtDown;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    /** Enables dragging the content to the left (revealing the right side view). */
    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    /** Enables dragging the content to the right (revealing the left side view). */
    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    public int getOffset() {
        return offset;
    }

    /** Moves the content to [offset] (positive = right) at once, within what the side views allow. */
    public void setOffset(int offset) {
        if (animator != null) animator.cancel();
        applyOffset(offset);
    }

    /** Slides the content back to its closed position. */
    public void animateReset() {
        animateTo(0, null);
    }

    private int sideWidth(int gravity) {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (horizontalGravity(child) == gravity) width = Math.max(width, child.getMeasuredWidth());
        }
        return width;
    }

    private static int horizontalGravity(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) return 0;
        return Gravity.getAbsoluteGravity(gravity, child.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private int clamp(int value) {
        int max = rightSwipeEnabled ? sideWidth(Gravity.LEFT) : 0;
        int min = leftSwipeEnabled ? -sideWidth(Gravity.RIGHT) : 0;
        return Math.max(min, Math.min(max, value));
    }

    private void applyOffset(int value) {
        offset = clamp(value);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(offset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = horizontalGravity(child);
            if (gravity == Gravity.LEFT) {
                child.layout(-child.getMeasuredWidth(), child.getTop(), 0, child.getBottom());
            } else if (gravity == Gravity.RIGHT) {
                child.layout(width, child.getTop(), width + child.getMeasuredWidth(), child.getBottom());
            }
        }
        applyOffset(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                offsetAtDown = offset;
                dragging = false;
                if (animator != null) animator.cancel();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfSideways(event);
            default:
                return dragging;
        }
    }

    private boolean startDragIfSideways(MotionEvent event) {
        if (dragging) return true;
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        boolean allowed = dx > 0 ? rightSwipeEnabled : leftSwipeEnabled;
        if (allowed && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null) listener.onBeginSwipe(this, dx > 0);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfSideways(event)) {
                    int wanted = offsetAtDown + Math.round(event.getX() - downX);
                    applyOffset(wanted);
                    if (offset != wanted && listener != null) listener.onSwipeClampReached(this, wanted > offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle(event.getX() - downX > 0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Opens fully to the side that is more than half shown, else closes; then tells on which side it settled. */
    private void settle(final boolean moveToRight) {
        int leftWidth = sideWidth(Gravity.LEFT);
        int rightWidth = sideWidth(Gravity.RIGHT);
        int target = 0;
        if (offset > 0 && offset * 2 > leftWidth) target = leftWidth;
        else if (offset < 0 && -offset * 2 > rightWidth) target = -rightWidth;
        final int end = target;
        animateTo(end, () -> {
            if (listener == null) return;
            if (end >= 0) listener.onLeftStickyEdge(this, moveToRight);
            else listener.onRightStickyEdge(this, moveToRight);
        });
    }

    private void animateTo(int target, Runnable onEnd) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(150);
        animator.addUpdateListener(a -> applyOffset((Integer) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled && onEnd != null) onEnd.run();
            }
        });
        animator.start();
    }
}
