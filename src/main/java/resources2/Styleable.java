package resources2;

/** Resource ids (styleable) under the names this package's callers use; the values are the app R's. */
public final class Styleable {
    private Styleable() {}

    public static final int[] ColorButtonsAttrs = com.valsalia.R.styleable.SaleItemGrid;
    public static final int ColorButtonsAttrs_tableSpan = com.valsalia.R.styleable.SaleItemGrid_tableSpan;
    public static final int ColorButtonsAttrs_tableGridSpacing = com.valsalia.R.styleable.SaleItemGrid_tableGridSpacing;
    public static final int ColorButtonsAttrs_tableBottomSpacing = com.valsalia.R.styleable.SaleItemGrid_tableBottomSpacing;
    public static final int ColorButtonsAttrs_tableIsSquareCell = com.valsalia.R.styleable.SaleItemGrid_tableIsSquareCell;
    public static final int ColorButtonsAttrs_tableEnableAutoMeasure = com.valsalia.R.styleable.SaleItemGrid_tableEnableAutoMeasure;
}
