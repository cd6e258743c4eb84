/*
 * Holds four numbered int literals, then named styleable entries taken from R at class
 * initialization: one attribute-id array and eight attribute indices.
 */
package app.resources2;

public abstract class DrawableIds {
    public static int DRAWABLE_1 = 2130837542;
    public static int DRAWABLE_2 = 2130837543;
    public static int DRAWABLE_3 = 2130837544;
    public static int DRAWABLE_4 = 2130837545;

    // Named members: the same resources as the app R under the names their callers use
    public static int[] ListItemComponentStyleable = com.valsalia.R.styleable.ListItemComponent;
    /**
     * This and the following selectControl fields are positions within R's SelectControl styleable
     * array, not resource ids, so they only make sense as indices into a TypedArray obtained with
     * that array, not with ListItemComponentStyleable.
     */
    public static int selectControlCollapsible = com.valsalia.R.styleable.SelectControl_selectControlCollapsible;
    public static int selectControlEnabled = com.valsalia.R.styleable.SelectControl_selectControlEnabled;
    public static int selectControlHint = com.valsalia.R.styleable.SelectControl_selectControlHint;
    public static int selectControlMultiSelect = com.valsalia.R.styleable.SelectControl_selectControlMultiSelect;
    public static int selectControlPlaceholder = com.valsalia.R.styleable.SelectControl_selectControlPlaceholder;
    public static int selectControlSearchable = com.valsalia.R.styleable.SelectControl_selectControlSearchable;
    public static int selectControlSubtitle = com.valsalia.R.styleable.SelectControl_selectControlSubtitle;
    public static int selectControlTitle = com.valsalia.R.styleable.SelectControl_selectControlTitle;
}
