/*
 * Draws a row of circles that shows how many PIN digits have been entered. setIndex(n) fills the
 * first n circles and leaves the rest as outlines in the same colour. reset() stores a marker
 * index that makes onDraw fill every circle red. The size is fixed on the first measure pass and
 * reused after that, and each index change calls invalidate so the row redraws.
 */
package com.valsalia.sale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valsalia.sale.R;

public class DotsProgressBar extends View {

    private float circleRadius;

    private int barWidth;

    private int barHeight;

    // Index value that draws every dot red to signal an error
    final int selectAllIndex = 404;

    private int dotCount = 4;

    private Paint activePaint = new Paint(1);

    private Paint inactivePaint = new Paint(1);

    private int selectedIndex = 0;

    public DotsProgressBar(Context context) {
        super(context);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        circleRadius = context.getResources().getDimension(R.dimen.circle_indicator_radius);
        activePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setStrokeWidth(2);
        inactivePaint.setStyle(Paint.Style.STROKE);
    }

    public void setIndex(int newIndex) {
        selectedIndex = newIndex;
        invalidate();
    }

    public void reset() {
        selectedIndex = selectAllIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is computed only once. Later passes reuse the cached values, so the bar keeps
        // half of the first width it was offered even if its parent's width changes.
        if (barWidth == 0) {
            barWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            // The cast applies to circleRadius before the doubling, so a 7.5px radius gives 14px,
            // plus the top and bottom padding.
            barHeight = (int) circleRadius * 2 + getPaddingBottom() + getPaddingTop();
        }
        setMeasuredDimension(barWidth, barHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This is the x of the first circle's centre. For example, with barWidth 200, radius 10
        // and four dots: (200 - 5*10*1.2 - 3*10) / 2 = 55. The loop then steps by 2*radius +
        // stepSpace, giving centres at 55, 85, 115 and 145.
        float startPadding = (barWidth - ((dotCount + 1) * circleRadius * 1.2f) - ((dotCount + 1 - 2) * 10)) / 2;
        float mCircleCy = barHeight / 2;
        final float stepSpace = 10;

        for (int i = 0; i < dotCount; i++) {

            // The red marker overrides the index, so every circle is filled red whatever the
            // count.
            if (selectedIndex == selectAllIndex) {
                activePaint.setColor(Color.RED);
                canvas.drawCircle(startPadding, mCircleCy, circleRadius, activePaint);
            } else {
                activePaint.setColor(getResources().getColor(R.color.tabs_pin_panel));
                inactivePaint.setColor(getResources().getColor(R.color.tabs_pin_panel));
                // Circles below selectedIndex are filled. Index 2 fills circles 0 and 1 and
                // outlines circles 2 and 3, while index 0 outlines all of them.
                if (i <= selectedIndex - 1) {
                    canvas.drawCircle(startPadding, mCircleCy, circleRadius, activePaint);
                } else {
                    canvas.drawCircle(startPadding, mCircleCy, circleRadius, inactivePaint);
                }
            }

            startPadding += 2 * circleRadius + stepSpace;
        }
    }
}
