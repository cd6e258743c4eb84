package app.injection.provider;

import com.valsalia.presentantion.sale.model.PaymentStatusNotifier;

/**
 * Component contract that exposes the one PaymentStatusNotifier, through which the payment screens
 * report a payment's status to the sale screen.
 */
public interface ReportProvider {

    PaymentStatusNotifier paymentStatusNotifier();
}
