/*
 * Component contract that returns a PerformRefundCase under the name performRefund().
 */
package app.injection.component;

import com.valsalia.domain.interactor.belrorio.PerformRefundCase;

public interface RefundCaseProvider {

    PerformRefundCase performRefund();
}
