package resources2;

/** Resource ids (integer) under the names this package's callers use; the values are the app R's. */
public final class IntegerRes {
    private IntegerRes() {}

    public static final int GRID_COLUMNS = com.valsalia.R.integer.GRID_COLUMNS;
}
