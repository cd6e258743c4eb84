package com.valsalia.sale.other;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.valsalia.sale.view.AnimatableLayout;

/**
 * The sale screen's "item flies to the receipt" effect: a picture of the tapped tile flies from the
 * tile to the receipt's item counter, or to the pay button when the counter is not on screen (the
 * search bar hides it, and narrow layouts have none). Run on any thread; the animation is posted
 * to the activity's main thread.
 */
public class WareFlyAnimator implements Runnable {

    private final AdapterView<?> parent;
    private final View tile;
    private final AnimatableLayout surface;
    private final boolean searchShown;
    private final View payButton;
    private final View counter;
    private final Activity activity;

    /**
     * @param discount whether the tile is a discount; discounts fly the same way as items.
     */
    public WareFlyAnimator(AdapterView<?> parent, View tile, AnimatableLayout surface, boolean searchShown,
                           View payButton, View counter, Activity activity, boolean discount) {
        this.parent = parent;
        this.tile = tile;
        this.surface = surface;
        this.searchShown = searchShown;
        this.payButton = payButton;
        this.counter = counter;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity == null || surface == null || tile == null) {
            return;
        }
        activity.runOnUiThread(this::fly);
    }

    private void fly() {
        if (tile.getWidth() <= 0 || tile.getHeight() <= 0 || parent == null || !parent.isShown()) {
            return;
        }
        View target = !searchShown && counter != null && counter.isShown() ? counter : payButton;
        if (target == null || !target.isShown()) {
            return;
        }
        Bitmap picture = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
        tile.draw(new Canvas(picture));
        int[] surfaceAt = new int[2];
        surface.getLocationOnScreen(surfaceAt);
        surface.animateDrawable(new BitmapDrawable(activity.getResources(), picture),
                centreOf(tile, surfaceAt), centreOf(target, surfaceAt), tile.getWidth() / 2, tile.getHeight() / 2);
    }

    /** The view's centre in the surface's coordinates. */
    private static int[] centreOf(View view, int[] surfaceAt) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new int[]{at[0] - surfaceAt[0] + view.getWidth() / 2, at[1] - surfaceAt[1] + view.getHeight() / 2};
    }
}
