package res;

/** Resource ids (dimen) under the names this package's callers use; the values are the app R's. */
public final class DimensRes {
    private DimensRes() {}

    public static final int featureListSpacing = com.valsalia.R.dimen.featureListSpacing;
}
