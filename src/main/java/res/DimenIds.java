package res;

/** Resource ids (dimen) under the names this package's callers use; the values are the app R's. */
public final class DimenIds {
    private DimenIds() {}

    public static final int POPUP_ITEM_OFFSET = com.valsalia.R.dimen.POPUP_ITEM_OFFSET;
    public static final int POPUP_TOP_OFFSET = com.valsalia.R.dimen.POPUP_TOP_OFFSET;
    public static final int bannerSpace = com.valsalia.R.dimen.bannerSpace;
    public static final int gridSpacing = com.valsalia.R.dimen.gridSpacing;
    public static final int itemSpacing = com.valsalia.R.dimen.itemSpacing;
    public static final int listHorizontalPadding = com.valsalia.R.dimen.listHorizontalPadding;
    public static final int listItemSpacing = com.valsalia.R.dimen.listItemSpacing;
    public static final int popupElevation = com.valsalia.R.dimen.popupElevation;
    public static final int sectionDividerSize = com.valsalia.R.dimen.sectionDividerSize;
}
