/*
 * Component contract that returns a PerformSplitRefundCase under the name performSplitRefund().
 */
package app.injection.component;

import com.valsalia.domain.interactor.belrorio.PerformSplitRefundCase;

public interface SplitRefundCaseProvider {

    PerformSplitRefundCase performSplitRefund();
}
