/*
 * Forces the drawer's width to the screen width minus 60dp plus a shadow strip. It keeps the
 * measure mode the parent passed and leaves the height spec untouched.
 */
package com.valsalia.sale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valsalia.sale.R;
import com.valsalia.sale.utils.ResourceUtils;

public class FullWidthDrawerLayout extends FrameLayout {

    /**
     * Computed once, when the view is built, from the screen width at that time.
     */
    private final int contentWidth = ResourceUtils.getScreenWidth() - (int) ResourceUtils.dpToPx(60.0F);
    
    private final int shadowWidth = ResourceUtils.getDimensionPixelSize(R.dimen.drawer_layout_shadow_width);

    public FullWidthDrawerLayout(Context context) {
        super(context);
    }

    public FullWidthDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullWidthDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        // Only the size is replaced. With an AT_MOST spec the frame may still measure narrower
        // than this.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth + shadowWidth, specMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
