/*
 * Dagger factory for SupportAccountGeneralViewModel. create holds providers for a DorviVo2 and a
 * MerchantInteractor. get resolves both and hands them via newInstance to the constructor,
 * creating a new view model on every call.
 */
package com.valsalia.presentantion.support.account;

import com.valsalia.domain.interactor.sale.MerchantInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import supportflow.DorviVo2;

public final class SupportAccountGeneralViewModelFactory implements Factory<SupportAccountGeneralViewModel> {
    private final Provider<DorviVo2> supportAccountServiceProvider;

    /**
     * Named saleCaseProvider, but it supplies the MerchantInteractor, which is the second
     * constructor argument.
     */
    private final Provider<MerchantInteractor> saleCaseProvider;

    private SupportAccountGeneralViewModelFactory(Provider<DorviVo2> supportAccountServiceProvider,
                                                  Provider<MerchantInteractor> saleCaseProvider) {
        this.supportAccountServiceProvider = supportAccountServiceProvider;
        this.saleCaseProvider = saleCaseProvider;
    }
    /**
     * Raw Provider parameters pass unchecked into typed fields. A wrong provider type surfaces
     * only during get.
     */
    public static SupportAccountGeneralViewModelFactory create(Provider supportAccountServiceProvider, Provider saleCaseProvider){
        return new SupportAccountGeneralViewModelFactory(supportAccountServiceProvider, saleCaseProvider);
    }

    public static SupportAccountGeneralViewModel newInstance(DorviVo2 supportAccountServiceObj, MerchantInteractor saleCaseObj) {return new SupportAccountGeneralViewModel(supportAccountServiceObj,
                saleCaseObj);}

    @Override
    public SupportAccountGeneralViewModel get() {
        return SupportAccountGeneralViewModelFactory.newInstance(this.supportAccountServiceProvider.get(), this.saleCaseProvider.get());
    }
}
