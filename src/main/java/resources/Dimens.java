package resources;

/** Resource ids (dimen) under the names this package's callers use; the values are the app R's. */
public final class Dimens {
    private Dimens() {}

    public static final int dialogVerticalMargin = com.valsalia.R.dimen.dialogVerticalMargin;
    public static final int popupElevation = com.valsalia.R.dimen.popupElevation;
}
