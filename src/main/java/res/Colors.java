package res;

/** Colour ids under the names this package's callers use; the values are the app R's. */
public final class Colors {
    private Colors() {}

    public static final int active_icon = com.valsalia.R.color.iconDefault;
    public static final int disabled_icon = com.valsalia.R.color.iconDisabled;
}
