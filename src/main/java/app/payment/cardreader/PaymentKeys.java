/*
 * Holds five fixed key names in one static array, and getKeys returns that same array object on
 * every call.
 */
package app.payment.cardreader;

public abstract class PaymentKeys {
    private static final String[] keys = {"gratuityAmount", "localUUID", "readerSwVersion", "apiReference", "magnesPaypalClientMetaDataId"};

    public static final String[] getKeys() {
        return keys;
    }
}
