package resources2;

/** Resource ids (layout) under the names this package's callers use; the values are the app R's. */
public final class LayoutIds {
    private LayoutIds() {}

    public static final int EMPTY_STATE = com.valsalia.R.layout.empty_state;
    public static final int integration_test = com.valsalia.R.layout.integration_test;
    public static final int item_modifier = com.valsalia.R.layout.item_modifier_option;
}
