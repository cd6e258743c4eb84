package com.torlatro.sdk.core.auth

/**
 * Payment settings of the signed-in merchant; [PaymentInfoImpl] carries them.
 */
interface PaymentInfo
