package resources;

/** Resource ids (dimen) under the names this package's callers use; the values are the app R's. */
public final class DimenIds {
    private DimenIds() {}

    public static final int dialogHeightInset = com.valsalia.R.dimen.dialogHeightInset;
    public static final int dialogHorizontalPadding = com.valsalia.R.dimen.dialogHorizontalPadding;
    public static final int dialogWidthLarge = com.valsalia.R.dimen.dialogWidthLarge;
    public static final int dialogWidthNormal = com.valsalia.R.dimen.dialogWidthNormal;
}
