package res;

/** Resource ids (layout) under the names this package's callers use; the values are the app R's. */
public final class LayoutResIds {
    private LayoutResIds() {}

    public static final int layout_card = com.valsalia.R.layout.layout_card;
    public static final int layout_loading = com.valsalia.R.layout.layout_loading;
    public static final int layout_method_default = com.valsalia.R.layout.layout_method_default;
    public static final int layout_method_other = com.valsalia.R.layout.layout_method_other;
    public static final int layout_secondary = com.valsalia.R.layout.layout_secondary;
    public static final int layout_summary = com.valsalia.R.layout.layout_summary;
}
