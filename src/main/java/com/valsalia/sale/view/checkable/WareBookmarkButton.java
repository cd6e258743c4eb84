/*
 * A checkable bookmark button that shows a SaleElementBookmark's image and name. It inflates its
 * own layout, reads image, name, visibility and padding from the ImageAndText attributes, and caps
 * its measured size at maxSize. It adds state_activated to its drawable state and reports every
 * setActivated call to one listener. Only the activated flag is saved and restored. In toggle mode
 * a click can activate the button but never deactivate it.
 */
package com.valsalia.sale.view.checkable;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.data.SaleElementBookmark;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.checkable.common.CheckableFrameLayout;

public class WareBookmarkButton extends CheckableFrameLayout {


    // fields

    private final int[] activatedState = { android.R.attr.state_activated };
    /**
     * Pixel cap applied separately to width and height in onMeasure.
     */
    private final int maxSize;

    private boolean toggleMode;

    private ImageView imageView;
    private TextView nameView;

    private SaleElementBookmark bookmark;

    private OnWareBookmarkActivatedListener activatedListener;

    // init

    public WareBookmarkButton(Context context) {
        this(context, null, 0);
    }

    public WareBookmarkButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WareBookmarkButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        maxSize = ResourceUtils.getDimensionPixelSize(R.dimen.ware_bookmark_button_max_size);

        setBackgroundResource(R.drawable.selector_ware_bookmark_button);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ware_bookmark_button, this, true);

        nameView = (TextView) findViewById(R.id.ware_bookmark_button_text);
        imageView = (ImageView) findViewById(R.id.ware_bookmark_button_image);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ImageAndText,
                0, 0
        );
        try {
            String name = a.getString(1);
            // ImageAndText indices: 0 is the image, 1 the name, 2 the padding and 3 the name
            // visibility. A missing visibility gives 0, which is View.VISIBLE.
            int nameVisibility = a.getInteger(3, 0);
            int padding = a.getInteger(2, 0);

            setNameVisibility(nameVisibility);
            setImagePadding(padding);

            if (name != null) {
                setName(name);
            }

            int resourceId = a.getResourceId(0, 0);
            if (resourceId != 0) {
                setImageResource(resourceId);
            }
        } finally {
            a.recycle();
        }
    }

    // Activation listener

    public void setOnActivatedListener(OnWareBookmarkActivatedListener listener) {
        this.activatedListener = listener;
    }

    // Checking

    public void setToggleMode(boolean toggleMode) {
        this.toggleMode = toggleMode;
    }

    /**
     * The listener hears every call, including deactivation and repeats of the same value.
     */
    @Override public void setActivated(boolean activated) {
        super.setActivated(activated);
        if (activatedListener != null) {
            activatedListener.onActivatedChanged(this, activated);
        }
    }

    /**
     * In toggle mode, clicking an activated button returns false and does nothing. Otherwise the
     * click activates the button first, then runs the normal click.
     */
    @Override protected boolean handleClick() {
        if (toggleMode) {
            if (isActivated()) {
                return false;
            } else {
                setActivated(true);
                return super.performClick();
            }
        } else {
            return super.handleClick();
        }
    }

    /**
     * Only the size is capped and the mode is kept: with maxSize 120, a 200 px EXACTLY spec
     * becomes 120 px EXACTLY, while a 90 px spec is untouched.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int newWidthMeasureSpec = widthMeasureSpec;
        if (maxSize < width) {
            newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.getMode(widthMeasureSpec));
        }

        int newHeightMeasureSpec = heightMeasureSpec;
        if (maxSize < height) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.getMode(heightMeasureSpec));
        }

        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    @Override protected int[] onCreateDrawableState(int extraSpace) {
        // The extra slot leaves room to merge the one activated state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isActivated()) { mergeDrawableStates(drawableState, activatedState); }
        return drawableState;
    }

    // ImageAndText methods

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }
    public void setName(int name) { nameView.setText(name); }
    public void setName(String name) { nameView.setText(name); }
    public void setNameVisibility(int visibility) { nameView.setVisibility(visibility); }
    public void setImagePadding(int padding) { imageView.setPadding(padding, padding, padding, padding); }

    // Bookmarks

    public void setWareBookmark(SaleElementBookmark bookmark) {
        this.bookmark = bookmark;
        bindBookmark();
    }

    /**
     * Needs a non-null bookmark. A null shape or name leaves the current image or text in place.
     */
    public void bindBookmark() {
        if (bookmark.getShape() != null) {
            setImageResource(bookmark.getShape().rImgV1);
        }
        if (bookmark.getName() != null) {
            setName(bookmark.getName());
        }
    }

    public SaleElementBookmark getWareBookmark() {
        return bookmark;
    }

    // Save instance

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            boolean isActivated = bundle.getBoolean("activated", false);
            // Only a saved true reactivates the button, which also notifies the listener; a saved
            // false deactivates nothing.
            if (isActivated) {
                setActivated(true);
            }

            state = bundle.getParcelable("superState");
        }

        super.onRestoreInstanceState(state);
    }

    @Override public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());

        // The key is written only when activated; restore reads a missing key as false.
        if (isActivated()) {
            bundle.putBoolean("activated", true);
        }

        return bundle;
    }

    // Etc

    @Override
    public void setEnabled(boolean enabled) {
        // The image is enabled along with the frame, and the name gets the enabled look from
        // AppUtils.
        super.setEnabled(enabled);
        imageView.setEnabled(enabled);
        AppUtils.setEnabledAppearance(nameView, enabled);
    }

    // Interface

    public interface OnWareBookmarkActivatedListener {
        void onActivatedChanged(WareBookmarkButton v, boolean s);
    }
}
