/*
 * A colour picker grid. layoutColors builds the row groups through GridRadioGroup, keeps them in
 * colorGroups, and adds one swatch per PaletteColor, with a right margin on every swatch except
 * the last in a row. setColor and selectDefault scan colorGroups, so they need layoutColors to
 * have run first. getColorHex reads the checked swatch or falls back to the default colour.
 */
package com.valsalia.sale.view.checkable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valsalia.sale.data.PaletteColor;
import com.valsalia.sale.data.Shape;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.checkable.common.FrameLayoutRadioGroup;
import com.valsalia.sale.view.checkable.common.GridRadioGroup;

public class PaletteRadioGroup extends GridRadioGroup {

    private FrameLayoutRadioGroup[] colorGroups;

    private final int baseId = 1000;

    public PaletteRadioGroup(Context context) {
        super(context);
    }

    public PaletteRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaletteRadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void layoutColors(int repeat, int spacingOneDp, int rightMargin) {
        super.createRows(repeat, spacingOneDp, rightMargin);
        // Taken right after createRows, when the children are only the row groups.
        colorGroups = new FrameLayoutRadioGroup[getChildCount()];

        for (int i = 0; i < getChildCount(); i++)
            colorGroups[i] = (FrameLayoutRadioGroup) getChildAt(i);
        // Integer division: repeat 12 over 3 rows gives 4 per row.
        int rowSize = repeat / colorGroups.length;
        super.setupRows(colorGroups, rowSize);
        for (int i = 0;
             i < PaletteColor.values().length;
             i++) {

            PaletteColor paletteColor = PaletteColor.values()[i];

            PaletteSwatchView paletteSwatchView = new PaletteSwatchView(getContext());
            paletteSwatchView.setColorAndMask(paletteColor.colorHex,
                    ResourceUtils.getDrawable(Shape.ROUNDED_SQUARE.maskId));
            // Ids run from 1000 in enum order.
            paletteSwatchView.setId(i + baseId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            lp.weight = 1.0f;
            paletteSwatchView.setLayoutParams(lp);

            // no margin after the last swatch of a row
            if ((i + 1) % (PaletteColor.values().length / getChildCount()) != 0) {
                lp.rightMargin = rightMargin;
            }

            addView(paletteSwatchView);
        }
    }

    /**
     * Exact, case-sensitive string match. The scan stops at the first match in each row, and if no
     * swatch matches, nothing is checked.
     */
    public void setColor(String colorHex) {

        for (int row = 0; row < colorGroups.length; row++) {
            for (int j = 0; j < colorGroups[row].getChildCount(); j++) {
                PaletteSwatchView p = (PaletteSwatchView) colorGroups[row].getChildAt(j);
                if (p.getCurrentColorHex().equals(colorHex)) {
                    p.setChecked(true);
                    break;
                }
            }
        }
    }

    /** Checks the default colour's swatch. Requires layoutColors first. */
    public void selectDefault() {
        setColor(PaletteColor.defaultColor.colorHex);
    }

    public String getColorHex() {

        if (getCheckedView() != null)
            return ((PaletteSwatchView) getCheckedView()).getCurrentColorHex();

        return PaletteColor.defaultColor.colorHex;
    }

}
