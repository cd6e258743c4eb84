package app.injection.provider;

import com.valsalia.presentantion.core.StringProvider;

/**
 * Component contract for what comes from the app's context: its strings, as the payment feature
 * reads them through stringProvider().
 */
public interface ContextProvider {

    StringProvider stringProvider();
}
