package labels;

/** String ids under the names their callers use; the values are the app R's. */
public final class CodeLabelStrings {
    private CodeLabelStrings() {}

    public static final int merchantPlaceholder = com.valsalia.R.string.drawer_merchant_placeholder;
}
