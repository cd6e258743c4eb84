package res;

/** Resource ids (id) under the names this package's callers use; the values are the app R's. */
public final class Ids {
    private Ids() {}

    public static final int addButton = com.valsalia.R.id.addButton;
    public static final int addIcon = com.valsalia.R.id.addIcon;
    public static final int addPlusIcon = com.valsalia.R.id.addPlusIcon;
    public static final int decimalButton = com.valsalia.R.id.decimalButton;
    public static final int doubleZeroButton = com.valsalia.R.id.doubleZeroButton;
    public static final int key0 = com.valsalia.R.id.key0;
    public static final int key1 = com.valsalia.R.id.key1;
    public static final int key2 = com.valsalia.R.id.key2;
    public static final int key3 = com.valsalia.R.id.key3;
    public static final int key4 = com.valsalia.R.id.key4;
    public static final int key5 = com.valsalia.R.id.key5;
    public static final int key6 = com.valsalia.R.id.key6;
    public static final int key7 = com.valsalia.R.id.key7;
    public static final int key8 = com.valsalia.R.id.key8;
    public static final int key9 = com.valsalia.R.id.key9;
    public static final int keyText = com.valsalia.R.id.keyText;
    public static final int loader_description_textview = com.valsalia.R.id.loader_description_textview;
    public static final int loader_spinner_imageview = com.valsalia.R.id.loader_spinner_imageview;
    public static final int popup_sort_by_amount = com.valsalia.R.id.firstOptionButton;
    public static final int popup_sort_by_employee = com.valsalia.R.id.secondOptionButton;
    public static final int popup_sort_by_name = com.valsalia.R.id.thirdOptionButton;
    public static final int popup_sort_by_time = com.valsalia.R.id.fourthOptionButton;
    public static final int receiptDetailContainer = com.valsalia.R.id.receiptDetailContainer;
    public static final int sort_by_amount = com.valsalia.R.id.sort_by_amount;
    public static final int sort_by_employee = com.valsalia.R.id.sort_by_employee;
    public static final int sort_by_name = com.valsalia.R.id.sort_by_name;
    public static final int sort_by_time = com.valsalia.R.id.sort_by_time;
    public static final int subtitle = com.valsalia.R.id.subtitle;
    public static final int title = com.valsalia.R.id.title;
}
