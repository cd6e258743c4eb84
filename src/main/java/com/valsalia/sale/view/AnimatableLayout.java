/*
 * Overlay layout that flies a drawable from one point to another. animateDrawable inflates a
 * temporary ImageView, adds it to this layout and runs a SoftTranslateAnimation that moves it
 * while it grows and shrinks back. The view is removed once the animation ends, so each call
 * leaves no lasting child and several calls can run side by side.
 */
package com.valsalia.sale.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valsalia.sale.R;

/**
 * {@link AnimatableLayout} is a {@link FrameLayout} which allows to animate different objects
 */
public class AnimatableLayout extends FrameLayout {

    /**
     * Built during field initialisation, which runs after the FrameLayout super constructor has
     * set the context.
     */
    private LayoutInflater inflater = LayoutInflater.from(getContext());

    public AnimatableLayout(Context context) {
        this(context, null);

    }

    public AnimatableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AnimatableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Animate drawable on the surface
     *
     * @param drawable Drawable to animate
     * @param from     Start point of animation
     * @param to       End point of animation
     * @param w        Width of the drawable image view
     * @param h        Height of the drawable image view
     */
    public void animateDrawable(Drawable drawable, final int[] from, final int[] to, int w, int h) {
        if (drawable == null || from == null || to == null) {
            /** not enough animation data **/
            return;
        }

        // This is passed only for layout parameters; the view is attached by addView below.
        final ImageView drawableView = (ImageView) inflater.inflate(R.layout.app_animator_translate_drawable, this, false);
        drawableView.setImageDrawable(drawable);

        // The given size is the image content; the inflated view's padding is added so the image
        // keeps that size.
        w += drawableView.getPaddingLeft() + drawableView.getPaddingRight();
        h += drawableView.getPaddingBottom() + drawableView.getPaddingTop();

        addView(drawableView, w, h);
        // Points are taken as centres and shifted to the view's top-left corner, changing the
        // caller's arrays in place; for example w 40 plus 8 padding gives 48, so a from of {100,
        // 200} becomes {76, 176}.
        from[0] -= w / 2;
        from[1] -= h / 2;
        to[0] -= w / 2;
        to[1] -= h / 2;

        SoftTranslateAnimation softTranslateAnimation = new SoftTranslateAnimation(from[0], to[0], from[1], to[1]);
        softTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so the child list is not changed while the animation callback
                // runs inside drawing.
                drawableView.post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(drawableView);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        drawableView.startAnimation(softTranslateAnimation);
    }


    private class SoftTranslateAnimation extends AnimationSet {
        private final int duration = 500;

        public SoftTranslateAnimation(float fromX, float toX, float fromY, float toY) {
            super(true);

            // Scales about the centre from half size to full in 250 ms, then reverses once, so
            // over the 500 ms move it peaks midway and ends at half size.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(duration / 2);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(1);
            addAnimation(scaleAnimation);

            TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
            translateAnimation.setDuration(duration);
            addAnimation(translateAnimation);

        }
    }

}
