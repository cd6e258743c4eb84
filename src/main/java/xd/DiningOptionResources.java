package xd;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class DiningOptionResources {
    private DiningOptionResources() {}

    public static final int DiningOptionRequest = com.valsalia.R.string.DiningOptionRequest;
}
