package resources;

/** Resource ids (styleable) under the names this package's callers use; the values are the app R's. */
public final class Styleable {
    private Styleable() {}

    public static final int[] LegalItemView = com.valsalia.R.styleable.LegalItemView;
    public static final int LegalItemView_iconRes = com.valsalia.R.styleable.LegalItemView_iconRes;
    public static final int LegalItemView_labelText = com.valsalia.R.styleable.LegalItemView_labelText;
}
