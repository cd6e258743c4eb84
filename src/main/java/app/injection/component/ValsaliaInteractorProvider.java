package app.injection.component;

import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentInteractor;

/**
 * Component contract that returns a ValsaliaPaymentInteractor under the name valsaliaInteractor().
 */
public interface ValsaliaInteractorProvider {
    ValsaliaPaymentInteractor valsaliaInteractor();
}
