package uiresources;

/** Resource ids (string) of the dev-mode screens under the names their callers use; the values are the app R's. */
public final class PrintingResult {
    private PrintingResult() {}

    public static final int successPaid = com.valsalia.R.string.devModeSuccessPaid;
    public static final int cancelledByCustomer = com.valsalia.R.string.devModeCancelledByCustomer;
    public static final int paymentTechnicalError = com.valsalia.R.string.devModePaymentTechnicalError;
    public static final int successRefund = com.valsalia.R.string.devModeSuccessRefund;
    public static final int paymentNotFound = com.valsalia.R.string.devModePaymentNotFound;
    public static final int notRefundable = com.valsalia.R.string.devModeNotRefundable;
    public static final int refundTechnicalError = com.valsalia.R.string.devModeRefundTechnicalError;
    public static final int loadingTitle = com.valsalia.R.string.devModeLoadingTitle;
    public static final int loadingSubtitle = com.valsalia.R.string.devModeLoadingSubtitle;
}
