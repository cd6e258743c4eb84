/*
 * Component contract returning a PaymentSystemRemote under the name paymentSystemRemote().
 */
package app.injection.component;

import com.valsalia.domain.remote.PaymentSystemRemote;

public interface PaymentSystemRemoteProvider {
    PaymentSystemRemote paymentSystemRemote();
}
