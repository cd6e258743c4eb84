/*
 * Holds Android string resource ids as public static ints in two groups: literal ids named by
 * their hex value, and named ids copied from the app's generated R.string class. The ints are
 * meant for calls that take a resource id, such as Context.getString.
 */
package app.payment.cardreader;

// String resource ids of the card reader module, named after their hex values.
public abstract class ResourceIds {

	/**
	 * Every field is non-final, so an assignment anywhere changes the id that every later reader
	 * gets. These literals stay as written even if R.string is regenerated.
	 */
	public static int string_7f130844 = 2131953732;
	public static int string_7f130a2d = 2131954221;
	public static int string_7f1308eb = 2131953899;
	public static int string_7f130a2e = 2131954222;
	public static int string_7f1308ec = 2131953900;
	public static int string_7f130a2f = 2131954223;
	public static int string_7f1308ed = 2131953901;
	public static int string_7f130a30 = 2131954224;
	public static int string_7f1308ee = 2131953902;
	public static int string_7f130a31 = 2131954225;
	public static int string_7f1308f0 = 2131953904;
	public static int string_7f130a32 = 2131954226;
	public static int string_7f1308f1 = 2131953905;
	public static int string_7f130a33 = 2131954227;
	public static int string_7f13090a = 2131953930;
	public static int string_7f130a34 = 2131954228;
	public static int string_7f13090b = 2131953931;
	public static int string_7f130a36 = 2131954230;
	public static int string_7f13090c = 2131953932;
	public static int string_7f130a96 = 2131954326;
	public static int string_7f13090d = 2131953933;
	public static int string_7f130a97 = 2131954327;
	public static int string_7f13090e = 2131953934;
	/**
	 * From here down to string_7f130a11 the names run in one ascending sequence; after that the
	 * alternation resumes.
	 */
	public static int string_7f130913 = 2131953939;
	public static int string_7f130978 = 2131954040;
	public static int string_7f130979 = 2131954041;
	public static int string_7f13097a = 2131954042;
	public static int string_7f13097b = 2131954043;
	public static int string_7f13097c = 2131954044;
	public static int string_7f13097d = 2131954045;
	public static int string_7f13097e = 2131954046;
	public static int string_7f13097f = 2131954047;
	public static int string_7f13099b = 2131954075;
	public static int string_7f13099c = 2131954076;
	public static int string_7f130a0e = 2131954190;
	public static int string_7f130a0f = 2131954191;
	public static int string_7f130a11 = 2131954193;
	public static int string_7f130050 = 2131951696;
	public static int string_7f130a12 = 2131954194;
	public static int string_7f130051 = 2131951697;
	public static int string_7f130a13 = 2131954195;
	public static int string_7f130052 = 2131951698;
	public static int string_7f130a14 = 2131954196;
	public static int string_7f130053 = 2131951699;
	public static int string_7f130a15 = 2131954197;
	public static int string_7f1303b2 = 2131952562;
	public static int string_7f130a16 = 2131954198;
	public static int string_7f1303b7 = 2131952567;
	public static int string_7f130a17 = 2131954199;
	public static int string_7f1303b8 = 2131952568;
	public static int string_7f130a19 = 2131954201;
	public static int string_7f1303b9 = 2131952569;
	public static int string_7f130a1a = 2131954202;
	public static int string_7f1303ba = 2131952570;
	public static int string_7f130a1b = 2131954203;
	public static int string_7f1303bb = 2131952571;
	public static int string_7f130a1c = 2131954204;
	public static int string_7f1303d2 = 2131952594;
	public static int string_7f130a1d = 2131954205;
	public static int string_7f1303d3 = 2131952595;
	public static int string_7f130a1e = 2131954206;
	public static int string_7f1303d4 = 2131952596;
	public static int string_7f130a1f = 2131954207;
	public static int string_7f1303d5 = 2131952597;
	public static int string_7f130a20 = 2131954208;
	public static int string_7f1303d6 = 2131952598;
	public static int string_7f130a21 = 2131954209;
	public static int string_7f1303d7 = 2131952599;
	public static int string_7f130a22 = 2131954210;
	public static int string_7f1303d8 = 2131952600;
	public static int string_7f130a23 = 2131954211;
	public static int string_7f1303d9 = 2131952601;
	public static int string_7f130a24 = 2131954212;
	public static int string_7f1303da = 2131952602;
	public static int string_7f130a25 = 2131954213;
	public static int string_7f1303db = 2131952603;
	public static int string_7f130a26 = 2131954214;
	public static int string_7f1303dd = 2131952605;
	public static int string_7f130a27 = 2131954215;
	public static int string_7f1306db = 2131953371;
	public static int string_7f130a28 = 2131954216;
	public static int string_7f1306dc = 2131953372;
	public static int string_7f130a29 = 2131954217;
	public static int string_7f13074c = 2131953484;
	public static int string_7f130a2a = 2131954218;
	public static int string_7f13080c = 2131953676;
	public static int string_7f130a2b = 2131954219;
	public static int string_7f13080d = 2131953677;
	public static int string_7f130a2c = 2131954220;

    // Named members: the same resources as the app R under the names their callers use
    public static int alreadyRefunded = com.valsalia.R.string.alreadyRefunded;
    /**
     * Each named member copies its int from R.string when ResourceIds is first initialized.
     * Reassigning a member here does not change R.
     */
    public static int amountTitle = com.valsalia.R.string.amountTitle;
    public static int amountTooHigh = com.valsalia.R.string.amountTooHigh;
    public static int approvedMessage = com.valsalia.R.string.approvedMessage;
    /**
     * Several messages come as Title and Message pairs: bankVerification, canceledByReader,
     * genericError, initializationFailed, limit, paymentFailed and timeout.
     */
    public static int backendErrorTitle = com.valsalia.R.string.backendErrorTitle;
    public static int bankVerificationMessage = com.valsalia.R.string.bankVerificationMessage;
    public static int bankVerificationTitle = com.valsalia.R.string.bankVerificationTitle;
    public static int canceledByReaderMessage = com.valsalia.R.string.canceledByReaderMessage;
    public static int canceledByReaderTitle = com.valsalia.R.string.canceledByReaderTitle;
    /**
     * Unit strings come in One and Other pairs for each unit name, such as centOne and centOther.
     * Nothing here chooses between them; callers pick one.
     */
    public static int centOne = com.valsalia.R.string.centOne;
    public static int centOther = com.valsalia.R.string.centOther;
    public static int centavoOne = com.valsalia.R.string.centavoOne;
    public static int centavoOther = com.valsalia.R.string.centavoOther;
    public static int dollarOne = com.valsalia.R.string.dollarOne;
    public static int dollarOther = com.valsalia.R.string.dollarOther;
    public static int euroOne = com.valsalia.R.string.euroOne;
    public static int euroOther = com.valsalia.R.string.euroOther;
    public static int genericErrorMessage = com.valsalia.R.string.genericErrorMessage;
    public static int genericErrorTitle = com.valsalia.R.string.genericErrorTitle;
    public static int initializationFailedMessage = com.valsalia.R.string.initializationFailedMessage;
    public static int initializationFailedTitle = com.valsalia.R.string.initializationFailedTitle;
    public static int insufficientFunds = com.valsalia.R.string.insufficientFunds;
    public static int kronaOne = com.valsalia.R.string.kronaOne;
    public static int kronaOther = com.valsalia.R.string.kronaOther;
    public static int limitMessage = com.valsalia.R.string.limitMessage;
    public static int limitTitle = com.valsalia.R.string.limitTitle;
    public static int networkError = com.valsalia.R.string.networkError;
    public static int networkErrorMessage = com.valsalia.R.string.networkErrorMessage;
    public static int offlineCheckFailedMessage = com.valsalia.R.string.offlineCheckFailedMessage;
    public static int offlineCheckFailedShortMessage = com.valsalia.R.string.offlineCheckFailedShortMessage;
    public static int offlinePaymentFailedMessage = com.valsalia.R.string.offlinePaymentFailedMessage;
    public static int oreOne = com.valsalia.R.string.oreOne;
    public static int oreOther = com.valsalia.R.string.oreOther;
    public static int partialRefundNotSupported = com.valsalia.R.string.partialRefundNotSupported;
    public static int paymentFailedMessage = com.valsalia.R.string.paymentFailedMessage;
    public static int paymentFailedTitle = com.valsalia.R.string.paymentFailedTitle;
    public static int pennyOne = com.valsalia.R.string.pennyOne;
    public static int pennyOther = com.valsalia.R.string.pennyOther;
    public static int pesoOne = com.valsalia.R.string.pesoOne;
    public static int pesoOther = com.valsalia.R.string.pesoOther;
    public static int poundOne = com.valsalia.R.string.poundOne;
    public static int poundOther = com.valsalia.R.string.poundOther;
    public static int realOne = com.valsalia.R.string.realOne;
    public static int realOther = com.valsalia.R.string.realOther;
    public static int refundExpired = com.valsalia.R.string.refundExpired;
    public static int refundFailed = com.valsalia.R.string.refundFailed;
    public static int refundNotAuthorized = com.valsalia.R.string.refundNotAuthorized;
    public static int refundNotFound = com.valsalia.R.string.refundNotFound;
    /**
     * Every stepRes name has a stepString counterpart. There are 11 stepRes names against 17
     * stepString names; stepString adds Authorizing, CardRead, ConfirmOnDevice, SelectApp,
     * SignatureChip and SignatureNoChip.
     */
    public static int stepResApproved = com.valsalia.R.string.stepResApproved;
    public static int stepResApprovedWithTip = com.valsalia.R.string.stepResApprovedWithTip;
    public static int stepResCanceled = com.valsalia.R.string.stepResCanceled;
    public static int stepResDeclined = com.valsalia.R.string.stepResDeclined;
    public static int stepResLastPinAttempt = com.valsalia.R.string.stepResLastPinAttempt;
    public static int stepResPresentChip = com.valsalia.R.string.stepResPresentChip;
    public static int stepResRemoveCard = com.valsalia.R.string.stepResRemoveCard;
    public static int stepResSelectPercentageTipping = com.valsalia.R.string.stepResSelectPercentageTipping;
    public static int stepResTryAnotherCard = com.valsalia.R.string.stepResTryAnotherCard;
    public static int stepResWaitingForCard = com.valsalia.R.string.stepResWaitingForCard;
    public static int stepResWrongPin = com.valsalia.R.string.stepResWrongPin;
    public static int stepStringApproved = com.valsalia.R.string.stepStringApproved;
    public static int stepStringApprovedWithTip = com.valsalia.R.string.stepStringApprovedWithTip;
    public static int stepStringAuthorizing = com.valsalia.R.string.stepStringAuthorizing;
    public static int stepStringCanceled = com.valsalia.R.string.stepStringCanceled;
    public static int stepStringCardRead = com.valsalia.R.string.stepStringCardRead;
    public static int stepStringConfirmOnDevice = com.valsalia.R.string.stepStringConfirmOnDevice;
    public static int stepStringDeclined = com.valsalia.R.string.stepStringDeclined;
    public static int stepStringLastPinAttempt = com.valsalia.R.string.stepStringLastPinAttempt;
    public static int stepStringPresentChip = com.valsalia.R.string.stepStringPresentChip;
    public static int stepStringRemoveCard = com.valsalia.R.string.stepStringRemoveCard;
    public static int stepStringSelectApp = com.valsalia.R.string.stepStringSelectApp;
    public static int stepStringSelectPercentageTipping = com.valsalia.R.string.stepStringSelectPercentageTipping;
    public static int stepStringSignatureChip = com.valsalia.R.string.stepStringSignatureChip;
    public static int stepStringSignatureNoChip = com.valsalia.R.string.stepStringSignatureNoChip;
    public static int stepStringTryAnotherCard = com.valsalia.R.string.stepStringTryAnotherCard;
    public static int stepStringWaitingForCard = com.valsalia.R.string.stepStringWaitingForCard;
    public static int stepStringWrongPin = com.valsalia.R.string.stepStringWrongPin;
    public static int technicalError = com.valsalia.R.string.technicalError;
    public static int timeoutMessage = com.valsalia.R.string.timeoutMessage;
    public static int timeoutTitle = com.valsalia.R.string.timeoutTitle;
}
