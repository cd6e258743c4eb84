/*
 * Gathers every external service the refund component needs by extending eleven provider
 * interfaces, and declares no members of its own. Methods that RefundComponentModule calls on it,
 * such as scope(), mainDispatcher(), printing() and activityUserService(), must therefore come
 * from those parent interfaces.
 */
package app.injection.refund;

import app.injection.component.DeviceProvider;
import app.injection.component.DispatcherProvider;
import app.injection.component.GatewayProvider;
import app.injection.component.PaymentTypeRepositoryProvider;
import app.injection.component.PermissionServiceProvider;
import app.injection.component.PrintingProvider;
import app.injection.component.RefundCaseProvider;
import app.injection.component.SaleCaseProvider;
import app.injection.component.ServiceAccessProvider;
import app.injection.component.SplitRefundCaseProvider;
import core.CoreProvider;

public interface RefundDependencies
        extends PermissionServiceProvider,
        DeviceProvider,
        ServiceAccessProvider,
        DispatcherProvider,
        GatewayProvider,
        PrintingProvider,
        SaleCaseProvider,
        RefundCaseProvider,
        SplitRefundCaseProvider,
        CoreProvider,
        PaymentTypeRepositoryProvider {
}
