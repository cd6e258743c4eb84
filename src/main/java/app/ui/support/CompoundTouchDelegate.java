/*
 * Lets one view hold several TouchDelegates: each event goes to every delegate in order and counts
 * as handled if any delegate handled it.
 */
package app.ui.support;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

public final class CompoundTouchDelegate extends TouchDelegate {

    private final TouchDelegate[] delegates;

    public CompoundTouchDelegate(View view, TouchDelegate... delegates) {
        super(new Rect(), view);
        this.delegates = delegates;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();

        boolean handled = false;
        for (TouchDelegate delegate : delegates) {
            // Each delegate may offset the event, so restore the original location first
            event.setLocation(x, y);
            // Calling the delegate before the || ensures later delegates still see the event after
            // one has handled it.
            handled = delegate.onTouchEvent(event) || handled;
        }
        return handled;
    }
}
