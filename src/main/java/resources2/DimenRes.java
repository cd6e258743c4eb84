package resources2;

/** Resource ids (dimen) under the names this package's callers use; the values are the app R's. */
public final class DimenRes {
    private DimenRes() {}

    public static final int GRID_OFFSET = com.valsalia.R.dimen.GRID_OFFSET;
    public static final int GRID_SPACE = com.valsalia.R.dimen.GRID_SPACE;
    public static final int ITEM_HEIGHT = com.valsalia.R.dimen.ITEM_HEIGHT;
    public static final int POPUP_OFFSET = com.valsalia.R.dimen.POPUP_OFFSET;
    public static final int POPUP_SPACING = com.valsalia.R.dimen.POPUP_SPACING;
    public static final int VERTICAL_PADDING = com.valsalia.R.dimen.VERTICAL_PADDING;
    public static final int actionBarHeight = com.valsalia.R.dimen.actionBarHeight;
    public static final int barcodePaddingEnd = com.valsalia.R.dimen.barcodePaddingEnd;
    public static final int barcodePaddingEndWithScanButton = com.valsalia.R.dimen.barcodePaddingEndWithScanButton;
    public static final int checkMarkSize = com.valsalia.R.dimen.checkMarkSize;
    public static final int customerButtonPadding = com.valsalia.R.dimen.customerButtonPadding;
    public static final int customerButtonSize = com.valsalia.R.dimen.customerButtonSize;
    public static final int dialogInset = com.valsalia.R.dimen.dialogInset;
    public static final int dialog_padding = com.valsalia.R.dimen.dialog_padding;
    public static final int dialog_side_margin = com.valsalia.R.dimen.dialog_side_margin;
    public static final int dialog_width_narrow = com.valsalia.R.dimen.dialog_width_narrow;
    public static final int dialog_width_wide = com.valsalia.R.dimen.dialog_width_wide;
    public static final int dividerInset = com.valsalia.R.dimen.dividerInset;
    public static final int dividerPadding = com.valsalia.R.dimen.dividerPadding;
    public static final int elevation = com.valsalia.R.dimen.elevation;
    public static final int favoriteGridSpacing = com.valsalia.R.dimen.favoriteGridSpacing;
    public static final int filter_min_width = com.valsalia.R.dimen.filter_min_width;
    public static final int gridSpacing = com.valsalia.R.dimen.gridSpacing;
    public static final int listBottomPadding = com.valsalia.R.dimen.listBottomPadding;
    public static final int listItemSpacing = com.valsalia.R.dimen.listItemSpacing;
    public static final int margin_default = com.valsalia.R.dimen.margin_default;
    public static final int margin_small = com.valsalia.R.dimen.margin_small;
    public static final int popupElevation = com.valsalia.R.dimen.popupElevation;
    public static final int popupListPadding = com.valsalia.R.dimen.popupListPadding;
    public static final int popupWidth = com.valsalia.R.dimen.popupWidth;
    public static final int radioButtonHeight = com.valsalia.R.dimen.radioButtonHeight;
    public static final int radioButtonPadding = com.valsalia.R.dimen.radioButtonPadding;
    public static final int receiptContainerWidth = com.valsalia.R.dimen.receiptContainerWidth;
    public static final int rowHeightWithLines = com.valsalia.R.dimen.rowHeightWithLines;
    public static final int searchViewMinHeight = com.valsalia.R.dimen.searchViewMinHeight;
    public static final int sidePanelWidth = com.valsalia.R.dimen.sidePanelWidth;
    public static final int spaceBetweenShapeButtons = com.valsalia.R.dimen.spaceBetweenShapeButtons;
    public static final int spinnerExtraTopPaddingTablet = com.valsalia.R.dimen.spinnerExtraTopPaddingTablet;
    public static final int spinnerPadding = com.valsalia.R.dimen.spinnerPadding;
    public static final int spinnerPaddingTablet = com.valsalia.R.dimen.spinnerPaddingTablet;
    public static final int spinnerTopPadding = com.valsalia.R.dimen.spinnerTopPadding;
    public static final int spinner_popup_padding = com.valsalia.R.dimen.spinner_popup_padding;
    public static final int spinner_popup_padding_tablet = com.valsalia.R.dimen.spinner_popup_padding_tablet;
    public static final int statusBarHeight = com.valsalia.R.dimen.statusBarHeight;
    public static final int store_icon_padding = com.valsalia.R.dimen.store_icon_padding;
    public static final int tip_preset_spacing = com.valsalia.R.dimen.tip_preset_spacing;
    public static final int topMargin = com.valsalia.R.dimen.topMargin;
}
