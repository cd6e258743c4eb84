/*
 * Treats a receipt format as Gulf only when it is SAUDI_ARABIA or UAE.
 */
package com.valsalia.domain

fun OwnerProfile.ReceiptFormat.isGulfFormat(): Boolean =
    this == OwnerProfile.ReceiptFormat.SAUDI_ARABIA || this == OwnerProfile.ReceiptFormat.UAE
