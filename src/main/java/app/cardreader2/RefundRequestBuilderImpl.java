package app.cardreader2;

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;

import org.json.JSONException;
import org.json.JSONObject;

import device2.ConfigSource;
import device2.PaymentSettings;
import network.JsonPutters;

/**
 * Same layout as the reader request: app and device info, then fields, with references nested
 * under REFERENCES by build().
 */
public final class RefundRequestBuilderImpl implements RefundRequestBuilder {

    public final JSONObject root;
    public final JSONObject references;

    public RefundRequestBuilderImpl(PaymentSettings settings, ConfigSource configSource) {

        JSONObject root = new JSONObject();

        JsonPutters.putAppInfo(root, settings);
        JsonPutters.putDeviceInfo(root, configSource);

        this.root = root;
        this.references = new JSONObject();
    }

    @Override
    public RefundRequestBuilder addReference(TransactionReference reference) {
        reference.writeToJson(references);
        return this;
    }

    @Override
    public RefundRequestBuilder setCardPaymentUuid(String cardPaymentUuid) {
        try {
            // put with a null UUID removes CARD_PAYMENT_UUID rather than storing null.
            root.put("CARD_PAYMENT_UUID", cardPaymentUuid);
            return this;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String build() {
        try {
            // Root holds the same references object, so references added after this call still
            // appear in a later build().
            root.put("REFERENCES", references);
            return root.toString();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public RefundRequestBuilder setRefundAmount(long refundedAmount) {
        try {
            // Stored exactly as given; no sign or range check is made here.
            root.put("REFUND_AMOUNT", refundedAmount);
            return this;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Lets a checked exception pass through methods that do not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
