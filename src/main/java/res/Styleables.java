package res;

/** Styleables under the names this package's callers use; the values are the app R's. */
public final class Styleables {
    private Styleables() {}

    public static final int[] OttoLoaderComponent = com.valsalia.R.styleable.OttoLoaderComponent;
    public static final int OttoLoaderComponent_descriptionText = com.valsalia.R.styleable.OttoLoaderComponent_descriptionText;
    public static final int OttoLoaderComponent_spinnerSize = com.valsalia.R.styleable.OttoLoaderComponent_spinnerSize;
    public static final int OttoLoaderComponent_descriptionContentDescription = com.valsalia.R.styleable.OttoLoaderComponent_descriptionContentDescription;
    public static final int OttoLoaderComponent_spinnerContentDescription = com.valsalia.R.styleable.OttoLoaderComponent_spinnerContentDescription;
}
