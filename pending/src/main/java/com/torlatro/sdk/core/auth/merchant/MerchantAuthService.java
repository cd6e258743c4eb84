/*
 * Describes a merchant authentication service on top of the SDK service lifecycle, exposing the
 * session, a cached and an asynchronous user config, and login state. The factory does not
 * construct the service itself; it asks the given component for it.
 */
package com.torlatro.sdk.core.auth.merchant;

import session.ReaderDependencies;

import component.MerchantAuthComponent;

import kotlin.jvm.functions.Function1;

import service.SdkService;

public interface MerchantAuthService extends SdkService {
    final class Factory {
        static final Factory INSTANCE = new Factory();
        private static final Class MERCHANT_AUTH_CLASS = MerchantAuthService.class;

        private Factory() {}

        public final MerchantAuthService createMerchantAuth(MerchantAuthComponent readerComponent) {
            return readerComponent.getMerchantAuth();
        }

        public final Class getMerchantAuthClass() {
            return MERCHANT_AUTH_CLASS;
        }
    }

    Factory FACTORY = Factory.INSTANCE;

    ReaderDependencies getSession();

    Object getCachedUserConfig();

    /**
     * The config is delivered through the callback rather than returned.
     */
    void getUserConfigAsync(Function1 callback);

    boolean isLoggedIn();

    /**
     * Forward onCreate and onDestroy unchanged to the SdkService defaults.
     */
    abstract class DefaultImpls {
        public static void onCreate(MerchantAuthService service) {
            SdkService.DefaultImpls.onCreate(service);
        }

        public static void onDestroy(MerchantAuthService service) {
            SdkService.DefaultImpls.onDestroy(service);
        }
    }
}
