/*
 * A vertical radio group of bookmark buttons. It holds the three default bookmarks (all,
 * favourites, discounts), each followed by a separator view, plus pending bookmarks restored from
 * saved state. Each button reports activation back to this group, which deactivates the previous
 * button, records the new one in checkedButton and notifies the outer listener. The group's saved
 * state wraps the superclass state and the pending list in a Bundle.
 */
package com.valsalia.sale.view.checkable;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valsalia.sale.R;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.data.SaleElementBookmark;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.checkable.common.FrameLayoutRadioGroup;

import java.util.ArrayList;

public class FrgSaleBookmarkGroupView extends FrameLayoutRadioGroup implements
        View.OnLongClickListener, WareBookmarkButton.OnWareBookmarkActivatedListener {
    private LayoutInflater inflater;

    /**
     * The currently activated button. It is null after rebuild until a button is reactivated, the
     * view is attached, or getCurrentBookmark looks it up.
     */
    private WareBookmarkButton checkedButton;
    /**
     * Plain tag on the ALL button, found again with findViewWithTag.
     */
    private final String firstCheckedTag = "first_checked_item_tag";
    /**
     * Set only when restoring state and written back on save; not changed elsewhere here.
     */
    private ArrayList<SaleElementBookmark> pendingBookmarks;
    private OnBookmarkActivatedListener activatedListener;

    private final int fixedCount = 4;
    /**
     * Ids come from baseId plus the child count, and separators count as children: ALL is 1000,
     * FAV 1002, DISCOUNTS 1004.
     */
    private final int baseId = 1000;

    public FrgSaleBookmarkGroupView(Context context) {
        super(context);
        populateBookmarks();
    }

    public FrgSaleBookmarkGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        populateBookmarks();
    }

    public FrgSaleBookmarkGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        populateBookmarks();
    }

    /**
     * Buttons are added in enum order, so child index and id follow ordinal. Elements are attached
     * after the button is bound; bindBookmark reads only name and shape, so this order does not
     * matter.
     */
    private void populateBookmarks() {

        inflater = LayoutInflater.from(getContext());

        // default bookmarks are added first

        for (DefaultBookmark b : DefaultBookmark.values()) {

            SaleElementBookmark bookmark = new SaleElementBookmark();
            bookmark.setName(ResourceUtils.getString(b.rString));
            bookmark.setShape(b.shape);

            WareBookmarkButton view = new WareBookmarkButton(getContext());
            view.setWareBookmark(bookmark);
            // This keyed tag holds the enum value. The plain tag set below is separate and is what
            // findViewWithTag matches.
            view.setTag(R.string.tag_default_bookmark, b);
            addBookmarkButton(view);
            if (b == DefaultBookmark.ALL) {
                bookmark.setElements(AppState.getInstance().getAllElements());
                view.setTag(firstCheckedTag);
            } else if (b == DefaultBookmark.FAV) {
                bookmark.setElements(AppState.getInstance().getFavoriteElements());
            } else if (b == DefaultBookmark.DISCOUNTS) {
                bookmark.setElements(AppState.getInstance().getDiscountElements());
            }
        }

    }

    /**
     * Children are rebuilt in the same order, so they get the same ids and the saved per-id state
     * maps back onto them. A button restored as activated goes through setActivated and the
     * activation callback, which sets checkedButton again.
     */
    public void rebuild() {
        SparseArray<Parcelable> hierarchy = new SparseArray<>();
        saveHierarchyState(hierarchy);
        removeAllViews();
        checkedButton = null;
        populateBookmarks();
        restoreHierarchyState(hierarchy);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs on every attach, so the ALL button becomes the checked one each time the group is
        // attached.
        checkedButton = (WareBookmarkButton) findViewWithTag(firstCheckedTag);
        setItemChecked(checkedButton);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Each bookmark button, default or pending, reports activation and long clicks here.
        // Separators are skipped.
        if (child instanceof WareBookmarkButton) {
            ((WareBookmarkButton) child).setOnActivatedListener(this);
            child.setOnLongClickListener(this);
        }
    }

    @Override
    public void onActivatedChanged(WareBookmarkButton v, boolean activated) {

        // Deactivations are ignored. This stops the setActivated(false) below from calling back
        // into a new selection.
        if (!activated) return;

        if (checkedButton != null) {
            if (checkedButton != v) {
                checkedButton.setActivated(false);
            }
        }

        checkedButton = v;
        if (activatedListener != null) {
            activatedListener.onBookmarkActivated(checkedButton);
        }

    }

    @Override
    public boolean onLongClick(View v) {

        WareBookmarkButton bookmarkButton = (WareBookmarkButton) v;

        // A long click on another button activates it and consumes the event. On the current
        // button it returns false and leaves the event unconsumed.
        if (checkedButton != bookmarkButton) {
            bookmarkButton.setActivated(true);
            return true;
        }

        return false;
    }

    public void setOnActivatedListener(OnBookmarkActivatedListener listener) {
        activatedListener = listener;
    }

    private WareBookmarkButton addBookmarkButton(WareBookmarkButton view) {

        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);

        view.setLayoutParams(lp);

        // The child count is taken before the button is added. Because each button is followed by
        // a separator, ids step by 2.
        view.setId(baseId + getChildCount());

        // With toggle mode off, the button's click handling falls to CheckableFrameLayout.
        view.setToggleMode(false);
        addView(view);

        inflater.inflate(R.layout.common_separator_horizontal, this, true);

        return view;
    }


    // public

    public SaleElementBookmark getCurrentBookmark() {
        // Falls back to the ALL button when nothing is recorded, e.g. just after rebuild.
        if (checkedButton == null)
            checkedButton = (WareBookmarkButton) findViewWithTag(firstCheckedTag);

        return checkedButton.getWareBookmark();
    }

    public void setBookmarkByDefaultBookmark(FrgSaleBookmarkGroupView.DefaultBookmark dBookmark) {

        // every button is followed by a separator view
        int idx = dBookmark.ordinal() * 2;

        setItemCheckedAtIndex(idx);
    }

    // Pending bookmarks

    private WareBookmarkButton addPendingBookmark(SaleElementBookmark bookmark) {
        WareBookmarkButton view = new WareBookmarkButton(getContext());
        view.setWareBookmark(bookmark);
        view.setTag("pendingBookmark");
        return addBookmarkButton(view);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // Only a Bundle from onSaveInstanceState carries the pending list. Pending buttons are
        // added before the superclass state is restored.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            if (bundle.containsKey("pendingBookmarks")) {
                pendingBookmarks = bundle.<SaleElementBookmark>getParcelableArrayList("pendingBookmarks");
                for (SaleElementBookmark b : pendingBookmarks) {
                    addPendingBookmark(b);
                }
            }

            state = bundle.getParcelable("superState");
        }

        super.onRestoreInstanceState(state);
    }

    @Override public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());

        if (pendingBookmarks != null)
            bundle.putParcelableArrayList("pendingBookmarks", pendingBookmarks);

        return bundle;
    }

    public void updateEnabledState() {

        // Bookmark buttons are enabled exactly while the shift is open; separators are left alone.
        boolean enabled = ShiftState.getInstance().isShiftOpen();

        for (int i = 0, c = getChildCount(); i < c; i++) {
            View child = getChildAt(i);
            if (child instanceof WareBookmarkButton) {
                child.setEnabled(enabled);
            }
        }
    }

    /**
     * Declaration order sets both the child order and the ordinal*2 index used by
     * setBookmarkByDefaultBookmark.
     */
    public enum DefaultBookmark {
        ALL(R.string.all, SaleElementBookmark.BookmarkShape.ALL),
        FAV(R.string.favorites, SaleElementBookmark.BookmarkShape.FAV),
        DISCOUNTS(R.string.discounts, SaleElementBookmark.BookmarkShape.DISCOUNT);

        public int rString;
        public SaleElementBookmark.BookmarkShape shape;

        DefaultBookmark(int rString, SaleElementBookmark.BookmarkShape shape) {
            this.rString = rString;
            this.shape = shape;
        }
    }

    public interface OnBookmarkActivatedListener {
        void onBookmarkActivated(WareBookmarkButton v);
    }
}
