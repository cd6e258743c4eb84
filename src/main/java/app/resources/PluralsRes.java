package app.resources;

/** Resource ids (plurals) under the names this package's callers use; the values are the app R's. */
public final class PluralsRes {
    private PluralsRes() {}

    public static final int days = com.valsalia.R.plurals.days;
    public static final int diningOptionDependencies = com.valsalia.R.plurals.diningOptionDependencies;
    public static final int hours = com.valsalia.R.plurals.hours;
    public static final int itemsCount = com.valsalia.R.plurals.itemsCount;
    public static final int minutes = com.valsalia.R.plurals.minutes;
    public static final int productCount = com.valsalia.R.plurals.productCount;
    public static final int variantCount = com.valsalia.R.plurals.variantCount;
}
