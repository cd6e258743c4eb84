/*
 * Each registration fragment type has its own method, so the account-info, country-selection and
 * business-info screens are injected by separate calls. The interface also extends
 * ViewModelFactoryProvider, so one component serves as that provider too.
 */
package app.registration;

import com.valsalia.presentantion.login.registration.accountinfo.RegistrationAccountInfoFragment;
import com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoFragment;
import com.valsalia.presentantion.login.registration.selectcountry.SelectCountryFragment;

import di.ViewModelFactoryProvider;

/**
 * Injects the fragments of the registration flow.
 */
public interface RegistrationComponent extends ViewModelFactoryProvider {

    void inject(RegistrationAccountInfoFragment fragment);

    void injectCountrySelection(SelectCountryFragment fragment);

    void injectBusinessInfo(RegistrationBusinessInfoFragment fragment);
}
