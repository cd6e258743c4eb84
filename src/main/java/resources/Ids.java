package resources;

/** Resource ids (id) under the names this package's callers use; the values are the app R's. */
public final class Ids {
    private Ids() {}

    public static final int instructionText = com.valsalia.R.id.instructionText;
    public static final int subtitleText = com.valsalia.R.id.subtitleText;
    public static final int titleText = com.valsalia.R.id.titleText;
}
