package resources;

/** Resource ids (integer) under the names this package's callers use; the values are the app R's. */
public final class IntegerIds {
    private IntegerIds() {}

    public static final int dotAnimationDelay = com.valsalia.R.integer.dotAnimationDelay;
}
