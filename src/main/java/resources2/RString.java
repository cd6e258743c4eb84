package resources2;

/**
 * String ids the refund screens read, by name; they point at the app R.
 */
public abstract class RString {
    public static int confirmPayGateMessage = com.valsalia.R.string.confirmPayGateMessage;
    public static int confirmPayGateNegative = com.valsalia.R.string.confirmPayGateNegative;
    public static int confirmPayGatePositive = com.valsalia.R.string.confirmPayGatePositive;
    public static int esCustomerTaxNumberInvalidMessage = com.valsalia.R.string.esCustomerTaxNumberInvalidMessage;
    public static int esCustomerTaxNumberInvalidTitle = com.valsalia.R.string.esCustomerTaxNumberInvalidTitle;
    public static int esNotAcceptedMessage = com.valsalia.R.string.esNotAcceptedMessage;
    public static int esNotAcceptedTitle = com.valsalia.R.string.esNotAcceptedTitle;
    public static int esTaxConfigurationRequiredMessage = com.valsalia.R.string.esTaxConfigurationRequiredMessage;
    public static int esTaxConfigurationRequiredTitle = com.valsalia.R.string.esTaxConfigurationRequiredTitle;
    public static int insufficientFundHint = com.valsalia.R.string.insufficientFundHint;
    public static int insufficientFundMessage = com.valsalia.R.string.insufficientFundMessage;
    public static int insufficientFundSubject = com.valsalia.R.string.insufficientFundSubject;
    public static int internetRequiredMessage = com.valsalia.R.string.internetRequiredMessage;
    public static int invalidParameterMessage = com.valsalia.R.string.invalidParameterMessage;
    public static int notAbleToRefundApiPaymentMessage = com.valsalia.R.string.notAbleToRefundApiPaymentMessage;
    public static int notAbleToRefundSdkPaymentMessage = com.valsalia.R.string.notAbleToRefundSdkPaymentMessage;
    public static int notAbleToRefundTitle = com.valsalia.R.string.notAbleToRefundTitle;
    public static int notEnoughAmountForPaymentSystemMessage = com.valsalia.R.string.notEnoughAmountForPaymentSystemMessage;
    public static int ok = com.valsalia.R.string.ok;
    public static int paymentGatewayTitle = com.valsalia.R.string.paymentGatewayTitle;
    public static int paymentSystemErrorTitle = com.valsalia.R.string.paymentSystemErrorTitle;
    public static int paymentSystemNotAuthorizedMessage = com.valsalia.R.string.paymentSystemNotAuthorizedMessage;
    public static int paymentSystemNotAuthorizedTitle = com.valsalia.R.string.paymentSystemNotAuthorizedTitle;
    public static int paymentSystemSettingsErrorMessage = com.valsalia.R.string.paymentSystemSettingsErrorMessage;
    public static int paymentSystemSettingsHint = com.valsalia.R.string.paymentSystemSettingsHint;
    public static int paymentSystemSettingsTitle = com.valsalia.R.string.paymentSystemSettingsTitle;
    public static int paymentTokenExpiredMessage = com.valsalia.R.string.paymentTokenExpiredMessage;
    public static int posLinkTransactionCanceledMessage = com.valsalia.R.string.posLinkTransactionCanceledMessage;
    public static int posLinkTransactionCanceledTitle = com.valsalia.R.string.posLinkTransactionCanceledTitle;
    public static int receiptAlreadyRefundedMessage = com.valsalia.R.string.receiptAlreadyRefundedMessage;
    public static int receiptIsCancelledMessage = com.valsalia.R.string.receiptIsCancelledMessage;
    public static int receiptNumberTitle = com.valsalia.R.string.receiptNumberTitle;
    public static int refundButtonText = com.valsalia.R.string.refundButtonText;
    public static int refundErrorMessage = com.valsalia.R.string.refundErrorMessage;
    public static int refundErrorTitle = com.valsalia.R.string.refundErrorTitle;
    public static int refundFailedTitle = com.valsalia.R.string.refundFailedTitle;
    public static int saCertificateTitle = com.valsalia.R.string.saCertificateTitle;
    public static int saDeviceNotOnBoardedMessage = com.valsalia.R.string.saDeviceNotOnBoardedMessage;
    public static int saDeviceNotOnBoardedTitle = com.valsalia.R.string.saDeviceNotOnBoardedTitle;
    public static int saExpiredCertificateMessage = com.valsalia.R.string.saExpiredCertificateMessage;
    public static int saMultipleStandardRatesMessage = com.valsalia.R.string.saMultipleStandardRatesMessage;
    public static int saRefundErrorMessage = com.valsalia.R.string.saRefundErrorMessage;
    public static int saRefundErrorTitle = com.valsalia.R.string.saRefundErrorTitle;
    public static int saRefundWarningMessage = com.valsalia.R.string.saRefundWarningMessage;
    public static int saRefundWarningTitle = com.valsalia.R.string.saRefundWarningTitle;
    public static int saRevokedCertificateMessage = com.valsalia.R.string.saRevokedCertificateMessage;
    public static int taxIncludedHtml = com.valsalia.R.string.taxIncludedHtml;
    public static int teyaInvalidGrantMessage = com.valsalia.R.string.teyaInvalidGrantMessage;
    public static int teyaPaymentsAppNotConfiguredMessage = com.valsalia.R.string.teyaPaymentsAppNotConfiguredMessage;
    public static int timeOutMessage = com.valsalia.R.string.timeOutMessage;
    public static int transactionCanceledMessage = com.valsalia.R.string.transactionCanceledMessage;
    public static int unableToOpenBrowserMessage = com.valsalia.R.string.unableToOpenBrowserMessage;
}
