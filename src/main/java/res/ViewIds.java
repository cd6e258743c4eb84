package res;

/** Resource ids (id) under the names this package's callers use; the values are the app R's. */
public final class ViewIds {
    private ViewIds() {}

    public static final int button_card_readers = com.valsalia.R.id.button_card_readers;
    public static final int checkbox = com.valsalia.R.id.checkbox;
    public static final int checked_text = com.valsalia.R.id.checked_text;
    public static final int empty_page = com.valsalia.R.id.empty_page;
    public static final int feedback_list = com.valsalia.R.id.feedback_list;
    public static final int image_close = com.valsalia.R.id.image_close;
    public static final int list_container = com.valsalia.R.id.list_container;
    public static final int text_filter = com.valsalia.R.id.text_filter;
    public static final int text_sign_out = com.valsalia.R.id.text_sign_out;
    public static final int user_avatar = com.valsalia.R.id.user_avatar;
    public static final int user_name = com.valsalia.R.id.user_name;
}
