package resources2;

/** Resource ids (bool) under the names this package's callers use; the values are the app R's. */
public final class BooleanRes {
    private BooleanRes() {}

    public static final int GRID_REVERSED = com.valsalia.R.bool.GRID_REVERSED;
}
