package com.valsalia.sale.data;

import android.content.ContentValues;

import com.valsalia.loyversecommon.data.LoyaltyType;

import org.json.JSONObject;

import static com.valsalia.sale.files.database.table.OwnerDataTable.*;

/**
 * The owner's settings as the older app keeps them: the owner profile the server sends
 * (getOwnerProfile) and the single row of the OWNER_DATA table.
 */
public class AppSettings {

    public String ownerName;
    public LoyaltyType loyaltyType = LoyaltyType.NONE;
    public int creditRate;
    public boolean requireQrForUseOffer;
    public String ownerLanguage;
    public boolean pinLoginOn;
    public boolean fiscalEnable;
    public String receiptHeader;
    public String receiptFooter;
    public boolean shiftsEnabled;
    public boolean ownerSmsConfirmOn;
    public boolean useOpenedReceipts;
    public boolean useKitchenPrinters;
    public String country;
    public boolean timeCardEnabled;
    public int castFractionDigits = 2;
    public String decSeparator = ".";
    public String grSeparatorSymbol = ",";
    public int grSeparatorFirst = 3;
    public int grSeparatorOther = 3;
    public String currencySymbol = "";
    public boolean currencyOnTheLeft = true;
    public boolean currencyWithSpace;
    public boolean minusOnTheLeft = true;
    public boolean minusBeforeCurrency = true;
    public String intercomToken;
    public boolean loyaltyOceanEnabled;
    public boolean payTerminalEnabled;

    /** Profile switches the server sends and the table does not keep; on until the profile says otherwise. */
    public boolean reportsEnabled = true;
    public boolean recallsEnabled;
    public boolean qrCodeEnabled = true;
    public boolean receiptMenuEnabled = true;
    public boolean lockClientEmail;
    public boolean allowBillsPrinting;
    public String phone;
    /** The owner's PIN. */
    public String pin;
    /** The owner's account when the service is not paid for (EXPIRED or BLOCKED); null while it is. */
    public n p;

    public boolean usePayTerminal() {
        return payTerminalEnabled;
    }

    public static AppSettings createDefault() {
        return new AppSettings();
    }

    /** Reads the owner profile reply of the server. */
    public static AppSettings fromJson(JSONObject json) {
        AppSettings s = new AppSettings();
        s.ownerName = json.optString("name", null);
        s.loyaltyType = LoyaltyType.parse(json.optString("loyaltyType", null));
        s.creditRate = json.optInt("creditRate", 0);
        s.requireQrForUseOffer = json.optBoolean("requireQrForUseOffer", false);
        s.ownerLanguage = json.optString("lang", null);
        s.pinLoginOn = json.optBoolean("pinLoginOn", false);
        s.fiscalEnable = json.optBoolean("fiscalEnable", false);
        s.receiptHeader = json.optString("receiptHeader", null);
        s.receiptFooter = json.optString("receiptFooter", null);
        s.shiftsEnabled = json.optBoolean("shiftsEnabled", false);
        s.ownerSmsConfirmOn = json.optBoolean("ownerSmsConfirmOn", false);
        s.useOpenedReceipts = json.optBoolean("useOpenedReceipts", false);
        s.useKitchenPrinters = json.optBoolean("useKitchenPrinters", false);
        s.country = json.optString("country", null);
        s.payTerminalEnabled = json.optBoolean("usePayTerminal", false);
        s.timeCardEnabled = json.optBoolean("timeCardEnabled", false);
        s.castFractionDigits = json.optInt("castFractionDigits", 2);
        s.decSeparator = json.optString("decSeparator", ".");
        s.grSeparatorSymbol = json.optString("grSeparatorSymbol", ",");
        s.grSeparatorFirst = json.optInt("grSeparatorFirst", 3);
        s.grSeparatorOther = json.optInt("grSeparatorOther", 3);
        s.currencySymbol = json.optString("currencySymbol", "");
        s.currencyOnTheLeft = json.optBoolean("currencyOnTheLeft", true);
        s.currencyWithSpace = json.optBoolean("currencyWithSpace", false);
        s.minusOnTheLeft = json.optBoolean("minusOnTheLeft", true);
        s.minusBeforeCurrency = json.optBoolean("minusBeforeCurrency", true);
        s.intercomToken = json.optString("intercomToken", null);
        s.loyaltyOceanEnabled = json.optBoolean("loyaltyOceanEnabled", false);
        s.reportsEnabled = json.optBoolean("reportsEnabled", true);
        s.recallsEnabled = json.optBoolean("recallsEnabled", false);
        s.qrCodeEnabled = json.optBoolean("qrCodeEnabled", true);
        s.receiptMenuEnabled = json.optBoolean("receiptMenuEnabled", true);
        s.lockClientEmail = json.optBoolean("lockClientEmail", false);
        s.allowBillsPrinting = json.optBoolean("allowBillsPrinting", false);
        s.phone = json.optString("phone", null);
        s.pin = json.optString("pin", null);
        return s;
    }

    /** Reads the OWNER_DATA row, in the form OwnerDataTable.saveOwnerData writes it. */
    public static AppSettings fromContentValues(ContentValues v) {
        AppSettings s = new AppSettings();
        s.ownerName = v.getAsString(OWNER_NAME.getName());
        s.loyaltyType = LoyaltyType.parse(v.getAsString(LOYALTY_TYPE.getName()));
        s.creditRate = intOf(v, CREDIT_RATE.getName(), 0);
        s.requireQrForUseOffer = intOf(v, REQUIRE_QR_FOR_USE_OFFER.getName(), 0) == 1;
        s.ownerLanguage = v.getAsString(OWNER_LANGUAGE.getName());
        s.pinLoginOn = intOf(v, PIN_LOGIN_ON.getName(), 0) == 1;
        s.fiscalEnable = intOf(v, FISCAL_ENABLE.getName(), 0) == 1;
        s.receiptHeader = v.getAsString(RECEIPT_HEADER.getName());
        s.receiptFooter = v.getAsString(RECEIPT_FOOTER.getName());
        s.shiftsEnabled = intOf(v, SHIFTS_ENABLED.getName(), 0) == 1;
        s.ownerSmsConfirmOn = intOf(v, OWNER_SMS_CONFIRM_ON.getName(), 0) == 1;
        s.useOpenedReceipts = intOf(v, USE_OPENED_RECEIPTS.getName(), 0) == 1;
        s.useKitchenPrinters = intOf(v, USE_KITCHEN_PRINTERS.getName(), 0) == 1;
        s.country = v.getAsString(COUNTRY.getName());
        s.payTerminalEnabled = intOf(v, USE_PAY_TERMINAL.getName(), 0) == 1;
        s.timeCardEnabled = intOf(v, TIME_CARD_ENABLED.getName(), 0) == 1;
        s.castFractionDigits = intOf(v, CAST_FRACTION_DIGITS.getName(), 2);
        s.decSeparator = v.getAsString(DEC_SEPARATOR.getName());
        s.grSeparatorSymbol = v.getAsString(GR_SEPARATOR_SYMBOL.getName());
        s.grSeparatorFirst = intOf(v, GR_SEPARATOR_FIRST.getName(), 3);
        s.grSeparatorOther = intOf(v, GR_SEPARATOR_OTHER.getName(), 3);
        s.currencySymbol = v.getAsString(CURRENCY_SYMBOL.getName());
        s.currencyOnTheLeft = intOf(v, CURRENCY_ON_THE_LEFT.getName(), 1) == 1;
        s.currencyWithSpace = intOf(v, CURRENCY_WITH_SPACE.getName(), 0) == 1;
        s.minusOnTheLeft = intOf(v, MINUS_ON_THE_LEFT.getName(), 1) == 1;
        s.minusBeforeCurrency = intOf(v, MINUS_BEFORE_CURRENCY.getName(), 1) == 1;
        s.intercomToken = v.getAsString(INTERCOM_TOKEN.getName());
        s.loyaltyOceanEnabled = intOf(v, LOYALTY_OCEAN_ENABLED.getName(), 0) == 1;
        return s;
    }

    private static int intOf(ContentValues v, String key, int defaultValue) {
        Object value = v.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
