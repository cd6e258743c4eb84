package strings;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class StringResIds {
    private StringResIds() {}

    public static final int cash = com.valsalia.R.string.cash;
}
