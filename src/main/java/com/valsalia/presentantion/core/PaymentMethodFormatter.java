/*
 * Maps payment status and method values to display data: a title string, an icon resource id and a
 * display name.
 */
package com.valsalia.presentantion.core;

import com.valsalia.domain.PaymentType;
import com.valsalia.domain.PaymentTypeStatus;

public interface PaymentMethodFormatter {
    String getTitle(PaymentTypeStatus status);
    int getIconResId(PaymentType.Method method);
    String getDisplayName(PaymentType.Method method);
}
