package res;

/** Layout ids under the names this package's callers use; the values are the app R's. */
public final class Layouts {
    private Layouts() {}

    public static final int loader_component = com.valsalia.R.layout.loader_component;
}
