/*
 * Declares the timed-out transaction state that carries a refund's context, payment method,
 * entries and steps.
 */
package cardreader.session;

import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod;
import com.torlatro.sdk.feature.cardreader.payment.TransactionState;

import java.util.List;

public interface PaymentRefundRequest extends TransactionState.TimedOut {

  String getContext();

  PaymentMethod getMethod();

  List getEntries();

  List getSteps();

}
