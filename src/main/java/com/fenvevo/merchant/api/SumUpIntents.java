package com.fenvevo.merchant.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

@SuppressWarnings("unused")
abstract class SumUpIntents {

    /**
     * @param context the context to create the intent
     * @return the new launch intent for activity result
     */
    static Intent newPaymentIntent(Context context) {
        Intent intent = new Intent("com.fenvevo.payment", Uri.parse("sumupmerchant://pay/1.0"));
        // Tells the receiving app which package started the payment.
        intent.putExtra("app-id", context.getPackageName());
        return intent;
    }
}
