package com.valsalia.di.component;

import com.valsalia.AndroidApplication;
import com.valsalia.presentantion.PresentationComponent;
import com.valsalia.presentantion.core.mediator.MediatorInjector;
import com.valsalia.presentantion.internal.di.module.SettingsDependencies;

import customer.CustomerSubcomponent;

import deletion.DeletionComponent;

import javax.inject.Provider;

import app.refund.di.RefundDependencies;

import registration.RegistrationSubcomponent;

public interface ApplicationInjector extends MediatorInjector, PresentationComponent {
    DeletionComponent getDeletionComponent();

    RefundDependencies getRefundDependencies();

    void inject(AndroidApplication app);

    CustomerSubcomponent getCustomerSubcomponent();

    SettingsDependencies getSettingsDependencies();

    RegistrationSubcomponent getRegistrationSubcomponent();

    /**
     * Raw javax.inject.Provider: get() returns Object and callers cast it. A wrong type shows up
     * only at run time as ClassCastException.
     */
    Provider getSessionProvider();
    Provider getContextProvider();
    Provider getRepositoryProvider();
    Provider getPresenterProvider();
}
