package com.valsalia.sale.utils;

import com.valsalia.sale.fragments.auth.FrgCashRegisterSettings;
import com.valsalia.sale.fragments.auth.FrgCashRegisterSettings_MembersInjector;
import com.valsalia.sale.fragments.auth.FrgOutletSettings;
import com.valsalia.sale.fragments.auth.FrgOutletSettings_MembersInjector;
import com.valsalia.sale.fragments.auth.presenter.CashRegisterSettingsPresenter;
import com.valsalia.sale.fragments.auth.presenter.OutletSettingsPresenter;

/**
 * The older app's injection component for its sign-in screens: each screen gets a presenter of
 * its own (the presenters keep the screen's choice across view re-creation, not across screens).
 */
public final class Injector {

    private static final Component COMPONENT = new Component();

    private Injector() {
    }

    public static Component getComponent() {
        return COMPONENT;
    }

    public static final class Component {

        private Component() {
        }

        public void inject(FrgOutletSettings fragment) {
            FrgOutletSettings_MembersInjector.injectOutletSettingsPresenter(fragment, new OutletSettingsPresenter());
        }

        public void inject(FrgCashRegisterSettings fragment) {
            FrgCashRegisterSettings_MembersInjector.injectCashRegisterSettingsPresenter(fragment, new CashRegisterSettingsPresenter());
        }
    }
}
