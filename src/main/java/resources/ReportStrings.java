package resources;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class ReportStrings {
    private ReportStrings() {}

    public static final int codeLabelFormat = com.valsalia.R.string.print_code_discount_name;
    public static final int displayLabel = com.valsalia.R.string.cashier;
    public static final int unnamedMerchant = com.valsalia.R.string.unnamed_merchant;
    public static final int japaneseIncludedTax = com.valsalia.R.string.print_japanese_included_label;
    public static final int japaneseAddedTax = com.valsalia.R.string.print_japanese_added_label;
    public static final int taxSuffix = com.valsalia.R.string.print_tax_amount_label;
    public static final int emptyValuePlaceholder = com.valsalia.R.string.shift_report_no_value;
    public static final int taxableLabel = com.valsalia.R.string.print_taxable_subtotal_label;
}
