/*
 * A shape picker grid built like the colour picker. layoutShapes creates the row groups, keeps
 * them in shapeGroups and adds one ShapeButton per Shape, with ids from 2000. setShape checks the
 * matching button and needs layoutShapes first. getShape returns the checked button's shape or
 * Shape.DEFAULT.
 */
package com.valsalia.sale.view.checkable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valsalia.sale.data.Shape;
import com.valsalia.sale.view.checkable.common.FrameLayoutRadioGroup;
import com.valsalia.sale.view.checkable.common.GridRadioGroup;

public class ShapesRadioGroup extends GridRadioGroup {

    private FrameLayoutRadioGroup[] shapeGroups;


    private final int baseId = 2000;

    public ShapesRadioGroup(Context context) {
        super(context);
    }

    public ShapesRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapesRadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void layoutShapes(int repeat, int spacingOneDp, int rightMargin) {
        super.createRows(repeat, spacingOneDp, rightMargin);
        shapeGroups = new FrameLayoutRadioGroup[getChildCount()];

        for (int i = 0; i < getChildCount(); i++)
            shapeGroups[i] = (FrameLayoutRadioGroup) getChildAt(i);
        // Integer division: repeat 8 over 2 rows gives 4 per row.
        int rowSize = repeat / shapeGroups.length;
        super.setupRows(shapeGroups, rowSize);
        for (int i = 0;
             i < Shape.values().length;
             i++) {

            Shape shape = Shape.values()[i];

            ShapeButton shapeButton = new ShapeButton(getContext());


            shapeButton.setShape(shape);

            shapeButton.setId(i + baseId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            lp.weight = 1.0f;
            shapeButton.setLayoutParams(lp);

            // no margin after the last shape of a row
            if ((i + 1) % (Shape.values().length / getChildCount()) != 0) {
                lp.rightMargin = rightMargin;
            }

            addView(shapeButton);
        }
    }

    public void setShape(Shape shape) {


        // Matches enum values by identity and stops at the first hit in each row; an unknown shape
        // checks nothing.
        for (int row = 0; row < shapeGroups.length; row++) {
            for (int j = 0; j < shapeGroups[row].getChildCount(); j++) {
                ShapeButton b = (ShapeButton) shapeGroups[row].getChildAt(j);
                if (b.getShape() == shape) {
                    b.setChecked(true);
                    break;
                }
            }
        }
    }


    public Shape getShape() {
        if (getCheckedView() != null) {
            return ((ShapeButton) getCheckedView()).getShape();
        }

        return Shape.DEFAULT;
    }


}
