package app.ui.support;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Starts the given animation again each time it ends, one frame later.
 */
public final class AnimatableDrawableCallback extends Animatable2Compat.AnimationCallback {

    private final View view;
    private final Animatable animation;

    public AnimatableDrawableCallback(View view, Animatable animation) {
        this.view = view;
        this.animation = animation;
    }

    private static final void startAnimation(AnimatableDrawableCallback callback) {
        callback.animation.start();
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        final AnimatableDrawableCallback callback = this;
        // The start is deferred to the view's next animation frame instead of running inside
        // onAnimationEnd itself.
        view.postOnAnimation(() -> startAnimation(callback));
    }
}
