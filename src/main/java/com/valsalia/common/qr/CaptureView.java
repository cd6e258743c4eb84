/*
 * Draws the scanning overlay: the area outside a centred square is dimmed, and a frame drawable
 * outlines the square. The square is 90% of the view's shorter side, worked out from the size
 * recorded by onSizeChanged.
 */
package com.valsalia.common.qr;

import com.valsalia.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class CaptureView extends View {

    private GradientDrawable frameDrawable;
    private Rect framingRect;
    private int viewWidth;
    private int viewHeight;

    public CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        frameDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.capture_frame);

        // onDraw relies on DIFFERENCE and REPLACE clip operations, and the software layer makes
        // them go through the software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();

        // Clipping to the difference leaves only the area outside the frame, so the black fill at
        // alpha 150 dims around it. The clip is reset to the whole view before the frame is drawn.
        canvas.clipRect(frame, Region.Op.DIFFERENCE);
        canvas.drawARGB(150, 0, 0, 0);
        canvas.clipRect(0, 0, viewWidth, viewHeight, Region.Op.REPLACE);
        frameDrawable.setBounds(frame);
        frameDrawable.draw(canvas);
    }

    /**
     * Computed once, at the first draw, and kept after that even if the view is later resized.
     */
    private Rect getFramingRect() {
        if (framingRect == null) {
            framingRect = computeFramingRect(viewWidth, viewHeight);
        }

        return framingRect;
    }

    private Rect computeFramingRect(int width, int height) {
        // Example: a 1080x1920 view gives size 972 and the rect (54, 474, 1026, 1446).
        int size = (int) (Math.min(width, height) * 0.9f);
        return new Rect((width - size) / 2, (height - size) / 2,
                ((width - size) / 2) + size, ((height - size) / 2) + size);
    }
}
