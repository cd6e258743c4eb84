package com.torlatro.sdk.feature.cardreader.models.payment

/** One entry a payment screen lists for the customer to pick from while the transaction runs. */
interface PaymentItem
