package app.injection.component;

import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaReaderProvider;

/**
 * Component contract that returns a ValsaliaReaderProvider under the name valsaliaInteractor().
 */
public interface ValsaliaInteractorProvider {
    ValsaliaReaderProvider valsaliaInteractor();
}
