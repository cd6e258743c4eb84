package app.resources;

/** Resource ids (plurals) under the names this package's callers use; the values are the app R's. */
public final class PluralIds {
    private PluralIds() {}

    public static final int print_width_characters = com.valsalia.R.plurals.print_width_characters;
}
