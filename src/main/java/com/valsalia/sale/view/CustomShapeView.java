/*
 * Image view that recolours a bitmap through its own alpha shape, or draws a plain coloured oval,
 * and sets the result as its image or background. Each public setter goes through postRunnable,
 * which clears the cancelled flag and queues the work on the view's message queue. That work then
 * hands its result to App.runOnUiThread, where cancelled is checked again, so a cancel() between
 * the two steps drops the update. cancelled is volatile, so a write from another thread is seen by
 * those runnables.
 */
package com.valsalia.sale.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valsalia.sale.core.App;
import com.valsalia.sale.data.Shape;
import com.valsalia.sale.utils.ResourceUtils;

public class CustomShapeView extends ImageView {

    private Paint srcPaint;
    private Paint srcInPaint;
    private volatile boolean cancelled;

    public CustomShapeView(Context context) {
        super(context);
    }

    public CustomShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Sets the masked result as the image content; setMaskedBackground below differs only in
     * setting it as the background.
     */
    public void setMaskedBitmap(final String color, final Bitmap bitmap) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                applyBitmap(maskBitmap(color, bitmap), false);
            }
        });
    }

    public void setMaskedBackground(final String color, final Bitmap bitmap) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                applyBitmap(maskBitmap(color, bitmap), true);
            }
        });
    }

    /**
     * size sets both the intrinsic size and the bounds. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public void setOvalColor(final String color, final int size) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                ShapeDrawable drawable = new ShapeDrawable( new OvalShape());
                drawable.setIntrinsicHeight(size);
                drawable.setIntrinsicWidth(size);
                drawable.setBounds(new Rect(0, 0, size, size));
                drawable.getPaint().setColor(Color.parseColor(color));
                applyDrawable(drawable, false);
            }
        });
    }

    /**
     * SRC copies the source pixels as they are, alpha included. SRC_IN then keeps that alpha and
     * replaces the colour, so the shape comes out in one flat colour.
     */
    private void initPaints() {
        srcPaint = new Paint();
        srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        srcInPaint = new Paint();
        srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    private Bitmap maskBitmap(String maskColor, Bitmap bitmap) {
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        initPaints();
        srcInPaint.setColor(Color.parseColor(maskColor));

        // Bitmap.createBitmap throws for a zero or negative size, so an empty bitmap is replaced
        // by the circle mask.
        if(bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            bitmap = ResourceUtils.getBitmap(Shape.CIRCLE.maskId);
        }

        // The copy uses the source's own config, so the destination has the same pixel format.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas mCanvas = new Canvas(result);
        mCanvas.drawBitmap(bitmap, new Matrix(), srcPaint);
        mCanvas.drawRect(rect, srcInPaint);

        return result;
    }

    private void postRunnable(Runnable runnable) {
        // Resets the flag so a new request is not blocked by a cancel() from an earlier one.
        cancelled = false;
        post(runnable);
    }

    private void applyBitmap(final Bitmap bitmap, final boolean background) {
        App.runOnUiThread(new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                // Skips the update if cancel() was called after this request was posted.
                if(cancelled) return;

                if(background) {
                    // setBackground needs API 16; older versions fall back to the deprecated call,
                    // which is why the warning is suppressed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                    } else {
                        setBackground(new BitmapDrawable(getResources(), bitmap));
                    }
                } else {
                    setImageBitmap(bitmap);
                }
            }
        });
    }

    private void applyDrawable(final Drawable drawable, final boolean background) {
        App.runOnUiThread(new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                if(cancelled) return;

                if(background) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        setBackgroundDrawable(drawable);
                    } else {
                        setBackground(drawable);
                    }
                } else {
                    setImageDrawable(drawable);
                }
            }
        });
    }
}
