package com.torlatro.sdk.core.auth.merchant;

import app.auth.state.DetailedConfig;
import app.lifecycle2.Lifecycle2;
import events.ReaderSettings;
import profile.UserProfile;

import kotlin.jvm.functions.Function1;

/**
 * Provides information about the merchant.
 */
public interface MerchantAuth extends Lifecycle2 {

    /**
     * Shared companion, so Java callers reach getType and from without creating an instance.
     */
    Companion COMPANION = Companion.INSTANCE;

    /**
     * The merchant the user is logged in as.
     *
     * @return The merchant behind the user.
     */
    Object getCachedUserConfig();

    void getUserConfigAsync(Function1<? super kotlin.Result<UserProfile>, kotlin.Unit> callback);

    boolean isLoggedIn();

    ReaderSettings<UserProfile> getSession();

    final class Companion {

        private static final Class TYPE = MerchantAuth.class;
        static final Companion INSTANCE = new Companion();

        private Companion() {
            // no instances
        }

        public final Class getType() {
            return TYPE;
        }

        /**
         * Delegates entirely to the config and returns whatever toMerchantConfig produces.
         */
        public final MerchantAuth from(DetailedConfig config) {
            return config.toMerchantConfig();
        }

    }

    /**
     * Default implementation used by the SDK.
     */
    abstract class MerchantAuthDefaults {
        /**
         * Forwards straight to the Lifecycle2 default, so implementations keep the base start and
         * stop behaviour.
         */
        public static void onStart(MerchantAuth $this) {
            Lifecycle2.DefaultImpls.start($this);
        }

        public static void onStop(MerchantAuth $this) {
            Lifecycle2.DefaultImpls.stop($this);
        }
    }

}
