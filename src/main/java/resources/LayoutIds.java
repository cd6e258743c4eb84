package resources;

/** Resource ids (layout) under the names this package's callers use; the values are the app R's. */
public final class LayoutIds {
    private LayoutIds() {}

    public static final int button_list = com.valsalia.R.layout.button_list;
    public static final int check_box_row = com.valsalia.R.layout.check_box_row;
    public static final int checkedTextItem = com.valsalia.R.layout.checked_text_item;
    public static final int constraint_barrier = com.valsalia.R.layout.constraint_barrier;
    public static final int form = com.valsalia.R.layout.form;
    public static final int formLayout = com.valsalia.R.layout.form_layout;
    public static final int frame_root = com.valsalia.R.layout.frame_root;
    public static final int frame_text = com.valsalia.R.layout.frame_text;
    public static final int itemPreview = com.valsalia.R.layout.item_preview;
    public static final int mainScreen = com.valsalia.R.layout.main_screen;
    public static final int modalLayout = com.valsalia.R.layout.modal_layout;
    public static final int options = com.valsalia.R.layout.options;
    public static final int recycler_search = com.valsalia.R.layout.recycler_search;
    public static final int salesScreen = com.valsalia.R.layout.sales_screen_receipt;
    public static final int scrollForm = com.valsalia.R.layout.scroll_form;
    public static final int searchBar = com.valsalia.R.layout.search_bar;
    public static final int searchToolbar = com.valsalia.R.layout.search_toolbar;
    public static final int search_list = com.valsalia.R.layout.search_list;
    public static final int singleLayout = com.valsalia.R.layout.single_layout;
    public static final int summary = com.valsalia.R.layout.summary;
}
