package app.payment.cardreader;

// String resource ids of the card reader module, named after their hex values.
public abstract class ResourceIds {

	/**
	 * Each value is the hex in its name written in decimal; for example, 0x7f130844 is 2131953732.
	 * An edited entry must keep the two in step. The fields are static but not final, so they are
	 * not compile-time constants, and each use reads the current value.
	 */
	public static int string_7f130844 = 2131953732;
	/**
	 * Entries from two ranges alternate here; for example, 0x7f130a2d is 2131954221. Their order
	 * in the file has no effect on any value.
	 */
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
	/**
	 * Lower ids follow the same rule; for example, 0x7f130050 is 2131951696.
	 */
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

	// Refund error messages, by name.
	public static final int refundFailed = com.valsalia.R.string.refundFailed;
	public static final int refundNotAuthorized = com.valsalia.R.string.refundNotAuthorized;
	public static final int refundNotFound = com.valsalia.R.string.refundNotFound;
	public static final int partialRefundNotSupported = com.valsalia.R.string.partialRefundNotSupported;
	public static final int alreadyRefunded = com.valsalia.R.string.alreadyRefunded;
	public static final int amountTooHigh = com.valsalia.R.string.amountTooHigh;
	public static final int insufficientFunds = com.valsalia.R.string.insufficientFunds;
	public static final int refundExpired = com.valsalia.R.string.refundExpired;
	public static final int technicalError = com.valsalia.R.string.technicalError;
	public static final int networkError = com.valsalia.R.string.networkError;
}
