/*
 * Component contract returning an OpenBackOfficeUrlPaymentTypeCase under the name
 * openBackOfficeUrl().
 */
package app.injection.component;

import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase;

public interface BackOfficeUrlProvider {

    OpenBackOfficeUrlPaymentTypeCase openBackOfficeUrl();
}
