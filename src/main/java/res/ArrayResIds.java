package res;

/** Resource ids (array) under the names this package's callers use; the values are the app R's. */
public final class ArrayResIds {
    private ArrayResIds() {}

    public static final int delete_reason_codes = com.valsalia.R.array.delete_reason_codes;
    public static final int delete_reasons = com.valsalia.R.array.delete_reasons;
}
