// Stand-in for baoyz's SwipeMenuListView (com.baoyz.swipemenulistview:library, not served by any registry): one
// button of a row's swipe menu (background, icon, width in px).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private Drawable icon;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setIcon(int resId) {
        this.icon = context.getDrawable(resId);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Drawable getBackground() {
        return background;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getWidth() {
        return width;
    }
}
