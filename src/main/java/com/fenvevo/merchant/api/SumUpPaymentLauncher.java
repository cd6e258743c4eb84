package com.fenvevo.merchant.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

@SuppressWarnings("unused")
public abstract class SumUpPaymentLauncher {

    /**
     * Launch the payment activity for result
     *
     * @param activity    the activity to launch for result
     * @param payment     the SumUpPayment
     * @param requestCode the requested code
     */
    @SuppressWarnings("SameParameterValue")
    public static void start(Activity activity, SumUpPayment payment, int requestCode) {
        Intent intent = createIntent(activity, payment);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param context the context to create the intent
     * @param payment the SumUpPayment item to put to intent
     * @return the launch intent
     */
    private static Intent createIntent(Context context, SumUpPayment payment) {
        Intent intent = SumUpIntents.newPaymentIntent(context);

        intent.putExtra("affiliate-key", payment.getAffiliateKey());
        // Always added, even when null, as a serializable BigDecimal scaled to two decimals by the
        // builder.
        intent.putExtra("total", payment.getTotal());
        // Sends the ISO code string rather than the enum; the key is present with a null value
        // when no currency was set.
        intent.putExtra("currency", payment.getCurrency() != null ? payment.getCurrency().getIsoCode() : null);

        // Optional fields are only added when set, so unset ones are absent from the intent rather
        // than null.
        if (payment.getForeignTxId() != null) {
            intent.putExtra("foreign-tx-id", payment.getForeignTxId());
        }

        if (payment.getTitle() != null) {
            intent.putExtra("title", payment.getTitle());
        }

        if (payment.getReceiptMobilePhone() != null) {
            intent.putExtra("receipt-mobilephone", payment.getReceiptMobilePhone());
        }

        if (payment.getReceiptEmail() != null) {
            intent.putExtra("receipt-email", payment.getReceiptEmail());
        }

        if (payment.getAdditionInfo() != null) {
            intent.putExtra("addition-info", payment.getAdditionInfo());
        }

        // Only present after enableSkipScreenSuccess(), and then always true.
        if (payment.getSkipScreenSuccess() != null) {
            intent.putExtra("skip-screen-success", payment.getSkipScreenSuccess());
        }

        return intent;
    }

}
