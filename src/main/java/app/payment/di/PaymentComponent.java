/*
 * Declares what the payment feature's component hands out: a CoroutineScope, the PosLink
 * configuration dependencies, an UnsetProcessingPaymentStateCase, PaymentPermissionInterceptors,
 * and whatever ViewModelFactoryProvider declares. Each inject method takes one concrete fragment
 * class. A fragment of another class needs its own method unless it is a subclass of an existing
 * parameter type.
 */
package app.payment.di;

import com.valsalia.domain.interactor.sale.UnsetProcessingPaymentStateCase;
import com.valsalia.presentantion.sale.payment.ApiBasedOperationFragment;
import com.valsalia.presentantion.sale.payment.PaymentFeatureFragment;
import com.valsalia.presentantion.sale.payment.PaymentFinishedFragment;
import com.valsalia.presentantion.sale.payment.PaymentFragment;
import com.valsalia.presentantion.sale.payment.RedeemCodeFragment;
import com.valsalia.presentantion.sale.payment.RedeemCodeScanFragment;
import com.valsalia.presentantion.sale.payment.TransactionStatusFragment;
import com.valsalia.presentantion.sale.payment.paygate.SalePayGateSettingsFragment;
import com.valsalia.presentantion.sale.payment.split.CashPartialPaymentFragment;
import com.valsalia.presentantion.sale.payment.split.SplitPaymentFragment;
import com.valsalia.presentantion.sale.payment.tips.AddTipFragment;
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature;

import di.ViewModelFactoryProvider;
import payment.permission.PaymentPermissionInterceptors;

import kotlinx.coroutines.CoroutineScope;

public interface PaymentComponent extends ViewModelFactoryProvider {

    /**
     * Whether this scope is shared or new per call is left to the implementation.
     */
    CoroutineScope getCoroutineScope();

    PosLinkConfigurationFeature.Dependencies getPosLinkDependencies();

    UnsetProcessingPaymentStateCase getUnsetProcessingPaymentStateCase();

    void injectApiBasedOperation(ApiBasedOperationFragment fragment);

    void injectPaymentFeature(PaymentFeatureFragment fragment);

    void injectTransactionStatus(TransactionStatusFragment fragment);

    void injectRedeemCodeScan(RedeemCodeScanFragment fragment);

    void injectPayment(PaymentFragment fragment);

    PaymentPermissionInterceptors getPaymentProcessor();

    void injectRedeemCode(RedeemCodeFragment fragment);

    void injectSplitPayment(SplitPaymentFragment fragment);

    void injectAddTip(AddTipFragment fragment);

    void injectCashPartialPayment(CashPartialPaymentFragment fragment);

    void injectPayGateSettings(SalePayGateSettingsFragment fragment);

    void injectPaymentFinished(PaymentFinishedFragment fragment);
}
