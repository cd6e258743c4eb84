package reasons;

/** Resource ids (array) under the names this package's callers use; the values are the app R's. */
public final class ReasonStringsRes {
    private ReasonStringsRes() {}

    public static final int reasonCodes = com.valsalia.R.array.reasonCodes;
}
