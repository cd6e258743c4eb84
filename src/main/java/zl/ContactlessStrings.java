package zl;

/** String ids (string) of the contactless payment status, under the name its callers use; the values are the app R's. */
public final class ContactlessStrings {
    private ContactlessStrings() {}

    public static final int contactlessStatus = com.valsalia.R.string.contactlessStatus;
}
