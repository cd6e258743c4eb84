package strings;

/** String ids under the names their callers use; the values are the app R's. */
public final class CodeLabelStrings {
    private CodeLabelStrings() {}

    public static final int redeemTitle = com.valsalia.R.string.redeem_points_title;
}
