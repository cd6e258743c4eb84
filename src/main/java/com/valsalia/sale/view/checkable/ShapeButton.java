package com.valsalia.sale.view.checkable;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsalia.sale.data.Shape;
import com.valsalia.sale.view.checkable.common.CheckableFrameLayout;

/** One shape to choose: the shape's picture, faded while not checked. */
public class ShapeButton extends CheckableFrameLayout {

    private final ImageView image;
    private Shape shape;

    public ShapeButton(Context context) {
        super(context);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        onCheckedChanged(false);
    }

    public void setShape(Shape shape) {
        this.shape = shape;
        image.setImageResource(shape.imgId);
    }

    public Shape getShape() {
        return shape;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        super.onCheckedChanged(checked);
        image.setAlpha(checked ? 1f : 0.5f);
    }
}
