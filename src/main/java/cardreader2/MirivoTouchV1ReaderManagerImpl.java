/*
 * Manager whose parts do nothing. It returns its config, builds one accessibility manager and one
 * payment state source in the constructor, and returns those same instances on every call, while
 * inject and attach ignore their arguments.
 */
package cardreader2;

import accessibility.PaymentStateSource;
import accessibility.TextStore;

import app.cardreader.AccessibilityConfiguration;
import app.cardreader.ReaderStateSource;

import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager;
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager;
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType;
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.CalnoRaTouchV1Manager;

public final class MirivoTouchV1ReaderManagerImpl implements CalnoRaTouchV1Manager {
    @Override
    public com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.ReaderFeatures getDescriptor() {
        return config;
    }

    @Override
    public ReaderStateSource createReader() {
        // createReader() always throws, so callers must not ask this manager for a reader state source.
        throw new AssertionError("Bluepad is not support in this hardware");
    }

    @Override
    public void inject(ReadersManager readersManager, TransactionsManager transactionsManager) { }

    @Override
    public PaymentStateSource getTransactionAccessibility() {
        return this.paymentProvider ;
    }

    @Override
    public PaymentsAccessibilityManager getAccessibilityManager() {
        return this.accessibilityManager;
    }

    private final com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.ReaderFeatures config;
    private final PaymentsAccessibilityManager accessibilityManager;
    private final PaymentStateSource paymentProvider;

    /**
     * The config is kept as given and returned by getDescriptor, and both helpers are built here
     * so every getter returns a ready object.
     */
    public MirivoTouchV1ReaderManagerImpl(com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.ReaderFeatures config) {
        super();
        this.config = config;
        this.accessibilityManager = new AccessibilityManagerImpl();
        this.paymentProvider = new PaymentProviderImpl();
    }

    /**
     * attach ignores the transactions manager, and each manager instance holds a single
     * NoOpAccessibilityDelegate.
     */
    public static final class AccessibilityManagerImpl implements PaymentsAccessibilityManager {
        @Override
        public void attach(TransactionsManager transactions) { }

        @Override
        public TextStore getDelegate() {
            return delegate;
        }

        private final TextStore delegate = new NoOpAccessibilityDelegate();

        /**
         * Labels and modes set here are dropped, so getText returns an empty string for any id,
         * even one that was just labelled.
         */
        public static final class NoOpAccessibilityDelegate implements TextStore {
            @Override
            public void setLabel(long id, CharSequence text) { }

            @Override
            public void setMode(AccessibilityModeType type, AccessibilityConfiguration config) { }

            @Override
            public String getText(long id) {
                return "";
            }
        }
    }


    /**
     * Returns the shared DefaultAccessibility singleton on every call.
     */
    public static final class PaymentProviderImpl implements PaymentStateSource {
        @Override
        public com.torlatro.sdk.feature.cardreader.payment.AccessibilityConfig getPaymentState() {
            return com.torlatro.sdk.feature.cardreader.payment.AccessibilityConfig.DefaultAccessibility.INSTANCE;
        }
    }
}
