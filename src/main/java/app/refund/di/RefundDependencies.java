/*
 * Lists every outside object the refund component needs; each method is called on demand and must
 * not return null, or the component throws NullPointerException.
 */
package app.refund.di;

import app.transaction.ApiRefundTransactionStateInteractor;

import com.valsalia.domain.interactor.belrorio.PerformRefundCase;
import com.valsalia.domain.interactor.belrorio.PerformSplitRefundCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase;
import com.valsalia.domain.repository.RefundRepository;
import com.valsalia.domain.service.MoneyFormatter;
import com.valsalia.domain.service.PermissionService;
import com.valsalia.presentantion.core.PaymentTypeResources;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import pricing.RefundCalculator;

public interface RefundDependencies {
    MoneyFormatter employeeService();

    PaymentTypeResources settingsService();

    CoroutineScope scope();

    PerformRefundCase performRefundCase();

    /**
     * dispatcher() feeds only the permission checker, while ioDispatcher() feeds the
     * repository-backed cases.
     */
    CoroutineDispatcher dispatcher();

    PermissionService permissionService();

    RefundRepository refundRepository();

    CoroutineDispatcher ioDispatcher();

    RefundCalculator refundCalculator();

    OpenBackOfficeUrlPaymentTypeCase openBackOfficePaymentSettingCase();

    PerformSplitRefundCase performSplitRefundCase();

    ApiRefundTransactionStateInteractor refundSettings();
}
