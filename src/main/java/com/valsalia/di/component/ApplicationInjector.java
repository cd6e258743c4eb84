/*
 * Declares what the application injector exposes beyond the interfaces it extends: sub-components
 * for account deletion and registration, dependency objects for the refund, PosLink, favorites and
 * payment features, and an inject method for AndroidApplication. Feature dependencies come wrapped
 * in javax.inject.Provider, so a caller reads them when needed rather than when injected.
 */
package com.valsalia.di.component;

import com.valsalia.AndroidApplication;
import com.valsalia.presentantion.belrorio.refund.RefundFeature;
import com.valsalia.presentantion.core.mediator.MediatorInjector;
import com.valsalia.presentantion.internal.di.module.SettingsDependencies;

import com.valsalia.presentantion.sale.favorites.EditFavoritesFeature;
import com.valsalia.presentantion.sale.payment.PaymentFeature;
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature;

import app.customer.di.CustomerFragmentsInjector;
import app.delete.DeleteAccountComponent;
import app.registration.RegistrationComponent;

import javax.inject.Provider;

import app.refund.di.RefundDependencies;

import paymentfeature.di.BaseDependencies;

/**
 * The AppComponent parent is com.valsalia.presentantion.AppComponent, not the AppComponent in this
 * package.
 */
public interface ApplicationInjector extends MediatorInjector, com.valsalia.presentantion.AppComponent,
        com.valsalia.presentantion.core.mediator.ViewMediator {
    DeleteAccountComponent getDeleteAccountComponent();

    RefundDependencies refundDependencies();

    Provider<RefundFeature.Dependencies> refundFeatureDependenciesProvider();

    Provider<PosLinkConfigurationFeature.Dependencies> posLinkDependenciesProvider();

    Provider<EditFavoritesFeature.Dependencies> favoritesDependenciesProvider();

    Provider<PaymentFeature.Dependencies> paymentDependenciesProvider();

    BaseDependencies baseDependencies();

    app.payment.di.AppComponent paymentAppComponent();

    void inject(AndroidApplication app);

    CustomerFragmentsInjector getCustomerFragmentsInjector();

    SettingsDependencies getSettingsDependencies();

    RegistrationComponent getRegistrationComponent();

    /**
     * Raw Provider types: get() returns Object, so callers cast the result, and a wrong cast fails
     * only at run time.
     */
    Provider getSessionProvider();
    Provider getContextProvider();
    Provider getRepositoryProvider();
    Provider getPresenterProvider();
}
