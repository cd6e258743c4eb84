package res;

/** Dimension ids under the names this package's callers use; the values are the app R's. */
public final class Dimens {
    private Dimens() {}

    public static final int loader_spinner_size_small = com.valsalia.R.dimen.loader_spinner_size_small;
    public static final int loader_spinner_size_medium = com.valsalia.R.dimen.loader_spinner_size_medium;
    public static final int loader_spinner_size_large = com.valsalia.R.dimen.loader_spinner_size_large;
}
