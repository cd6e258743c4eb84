package coreresources;

/** String ids under the names their callers use; the values are the app R's. */
public final class CodeLabelStrings {
    private CodeLabelStrings() {}

    public static final int defaultNote = com.valsalia.R.string.shift_default_note;
}
