/*
 * Reads a per-transaction limit and a total limit for a currency from one private
 * SharedPreferences file. Each key is a fixed prefix followed by the currency text. The value -1
 * marks a limit that has not been stored.
 */
package cardreader.storage;

import android.content.Context;
import android.content.SharedPreferences;

import limits.CardLimits;

public final class LimitsStorageImpl implements LimitsStorage {

    private final SharedPreferences prefs;

    public LimitsStorageImpl(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        this.prefs = context.getSharedPreferences("zalsaVel-SDK-Offline-Custom-Limits", 0);
    }


    private final String perTxLimitKey(String currency) {
        StringBuilder keyBuilder = (new StringBuilder()).append("per-tx-amount-limit-");
        // For "EUR" this gives "per-tx-amount-limit-EUR"; a null currency is appended as "null".
        return keyBuilder.append(currency).toString();
    }

    private final String totalLimitKey(String currency) {
        StringBuilder keyBuilder = (new StringBuilder()).append("total-amount-limit-");
        return keyBuilder.append(currency).toString();
    }

    // Returns null unless both limits are stored for the currency.
    @Override
    public CardLimits findLimits(String currency) {
        long perTxLimit = this.prefs.getLong(this.perTxLimitKey(currency), -1L);
        long dayLimit = this.prefs.getLong(this.totalLimitKey(currency), -1L);
        CardLimits cardLimits = new CardLimits(perTxLimit, dayLimit);
        // Example: per-tx stored as 5000 with no total key gives dayLimit -1, so null is returned;
        // a stored value of exactly -1 also counts as absent.
        return perTxLimit != -1L && dayLimit != -1L ? cardLimits : null;
    }
}
