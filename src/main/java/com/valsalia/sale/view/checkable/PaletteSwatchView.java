package com.valsalia.sale.view.checkable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.CustomShapeView;
import com.valsalia.sale.view.checkable.common.CheckableFrameLayout;

/** One colour of the palette: the mask filled with the colour, faded while not checked. */
public class PaletteSwatchView extends CheckableFrameLayout {

    private final CustomShapeView swatch;
    private String currentColorHex;

    public PaletteSwatchView(Context context) {
        super(context);
        swatch = new CustomShapeView(context);
        swatch.setAdjustViewBounds(true);
        addView(swatch, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        onCheckedChanged(false);
    }

    public void setColorAndMask(String colorHex, Drawable mask) {
        currentColorHex = colorHex;
        swatch.setMaskedBitmap(colorHex, ResourceUtils.toBitmap(mask));
    }

    public String getCurrentColorHex() {
        return currentColorHex;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        super.onCheckedChanged(checked);
        swatch.setAlpha(checked ? 1f : 0.5f);
    }
}
