package resources;

/** Resource ids (bool) under the names this package's callers use; the values are the app R's. */
public final class BoolIds {
    private BoolIds() {}

    public static final int largeScreen = com.valsalia.R.bool.largeScreen;
}
