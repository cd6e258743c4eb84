package com.valsalia.presentantion.core

import android.content.Context
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentTypeWithConfigurationStatus
import java.util.Locale
import resources2.DrawableRes2
import resources2.ResourceIds2

/**
 * Every string is resolved through DeviceUtils.getLocalizedString with the given locale.
 */
class PaymentTypeLabels(private val context: Context, private val local: Locale) :
    PaymentTypeResources {

    override fun getLabel(paymentType: PaymentTypeWithConfigurationStatus): String {

        return DeviceUtils.getLocalizedString(
            context,
            when (paymentType.method) {
                is PaymentType.Method.PosLinkMethod -> {
                    // Android-based terminals are checked first, so they get their own hint
                    // whatever `configured` says. A null `configured` counts as disconnected.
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

    override fun getMethodTitleRes(method: PaymentType.Method): Int {
        // There is no else branch, so every Method must be listed here and a new method will not
        // compile until it gets an icon.
        return when (method) {
            PaymentType.Method.CashMethod ->
                DrawableRes2.sale_payment_method_cash

            // All of these methods share the card icon. PosLinkMethod is matched by type because
            // it carries a connection type; the others are matched as values.
            PaymentType.Method.BankTransferMethod,
            PaymentType.Method.VoucherMethod,
            PaymentType.Method.SumUpMethod,
            PaymentType.Method.CardMethod,
            PaymentType.Method.GiftCardMethod,
            PaymentType.Method.QrCodeMethod,
            is PaymentType.Method.PosLinkMethod,
            PaymentType.Method.MobilePayMethod,
            PaymentType.Method.ValsaliaMethod ->
                DrawableRes2.sale_payment_method_card

            PaymentType.Method.InvoiceMethod ->
                DrawableRes2.sale_payment_method_invoice

            PaymentType.Method.OtherMethod ->
                DrawableRes2.sale_payment_method_other
        }
    }

    override fun getMethodName(method: PaymentType.Method): String {
        // Exhaustive like getMethodTitleRes, but here every method has its own name string.
        val resId = when (method) {
            PaymentType.Method.CashMethod ->
                ResourceIds2.sale_payment_method_cash_value

            PaymentType.Method.BankTransferMethod ->
                ResourceIds2.sale_payment_method_bank_value

            PaymentType.Method.InvoiceMethod ->
                ResourceIds2.sale_payment_method_invoice_value

            PaymentType.Method.VoucherMethod ->
                ResourceIds2.sale_payment_method_voucher_value

            PaymentType.Method.CardMethod ->
                ResourceIds2.sale_payment_method_card_value

            PaymentType.Method.GiftCardMethod ->
                ResourceIds2.sale_payment_method_gift_card_value

            PaymentType.Method.SumUpMethod ->
                ResourceIds2.sale_payment_method_sumup_value

            PaymentType.Method.MobilePayMethod ->
                ResourceIds2.sale_payment_method_mobile_pay_value

            PaymentType.Method.QrCodeMethod ->
                ResourceIds2.sale_payment_method_qr_value

            is PaymentType.Method.PosLinkMethod ->
                ResourceIds2.sale_payment_method_pos_link

            PaymentType.Method.OtherMethod ->
                ResourceIds2.sale_payment_method_other_value

            PaymentType.Method.ValsaliaMethod ->
                ResourceIds2.sale_payment_method_valsalia_value
        }

        return DeviceUtils.getLocalizedString(context, resId, local)
    }
}
