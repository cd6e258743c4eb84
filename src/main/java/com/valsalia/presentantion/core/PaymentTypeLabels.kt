/*
 * Turns payment methods into localized labels, method names and drawable ids for the sale payment
 * screen. It implements PaymentTypeResources with three stateless lookups over PaymentType.Method.
 * Both string lookups resolve through DeviceUtils.getLocalizedString with the Locale given at
 * construction, not the context's own locale.
 */
package com.valsalia.presentantion.core

import android.content.Context
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentTypeWithConfigurationStatus
import java.util.Locale
import resources2.DrawableRes2
import resources2.ResourceIds2

class PaymentTypeLabels(private val context: Context, private val local: Locale) :
    PaymentTypeResources {

    override fun getLabel(paymentType: PaymentTypeWithConfigurationStatus): String {

        return DeviceUtils.getLocalizedString(
            context,
            when (paymentType.method) {
                is PaymentType.Method.PosLink -> {
                    // An Android-based PosLink always gets its own hint, whatever its configured
                    // flag. A remote PosLink counts as connected only when configured is exactly
                    // true, so null or false both give the disconnected hint. Every other method
                    // shares the generic hint.
                    if (paymentType.method.connectionType == PaymentType.Method.ConnectionType.ANDROID_BASED)
                        ResourceIds2.sale_payment_hint_android_pos
                    else if (paymentType.configured == true) ResourceIds2.sale_payment_hint_remote_connected
                    else ResourceIds2.sale_payment_hint_remote_disconnected
                }
                else -> ResourceIds2.sale_payment_hint
            },
            local
        )
    }

    /**
     * Returns a drawable id rather than a string. The when is used as an expression with no else
     * branch, so a new Method subtype will not compile until it is mapped here.
     */
    override fun getMethodTitleRes(method: PaymentType.Method): Int {
        return when (method) {
            PaymentType.Method.Cash ->
                DrawableRes2.sale_payment_method_cash

            // All card-like methods share the card icon. PosLink is matched by type because it
            // carries a connection type; the others are matched as values.
            PaymentType.Method.NonIntegratedCard,
            PaymentType.Method.Vantiv,
            PaymentType.Method.PayGate,
            PaymentType.Method.FirstData,
            PaymentType.Method.SumUp,
            PaymentType.Method.Coiney,
            PaymentType.Method.Zalsavel,
            is PaymentType.Method.PosLink,
            PaymentType.Method.ValsaliaPayment ->
                DrawableRes2.sale_payment_method_card

            PaymentType.Method.Cheque ->
                DrawableRes2.sale_payment_method_invoice

            PaymentType.Method.Other ->
                DrawableRes2.sale_payment_method_other
        }
    }

    override fun getMethodName(method: PaymentType.Method): String {
        // Each method maps to its own string. PosLink is matched by type, so every connection type
        // shares one name.
        val resId = when (method) {
            PaymentType.Method.Cash -> ResourceIds2.sale_payment_method_cash_value
            PaymentType.Method.NonIntegratedCard -> ResourceIds2.sale_payment_method_card_value
            PaymentType.Method.Cheque -> ResourceIds2.sale_payment_method_cheque_value
            PaymentType.Method.Vantiv -> ResourceIds2.sale_payment_method_vantiv_value
            PaymentType.Method.PayGate -> ResourceIds2.sale_payment_method_paygate_value
            PaymentType.Method.FirstData -> ResourceIds2.sale_payment_method_first_data_value
            PaymentType.Method.SumUp -> ResourceIds2.sale_payment_method_sumup_value
            PaymentType.Method.Coiney -> ResourceIds2.sale_payment_method_coiney_value
            PaymentType.Method.Zalsavel -> ResourceIds2.sale_payment_method_zalsavel_value
            is PaymentType.Method.PosLink -> ResourceIds2.sale_payment_method_pos_link
            PaymentType.Method.Other -> ResourceIds2.sale_payment_method_other_value
            PaymentType.Method.ValsaliaPayment -> ResourceIds2.sale_payment_method_valsalia_value
        }

        return DeviceUtils.getLocalizedString(context, resId, local)
    }
}
