/*
 * Supplies its base provider with a factory that builds a ProviderDelegate for each Context. The
 * delegate's constructor takes a Context and a specs Uri derived from the package name. It is
 * taken from ReflectionCache or resolved there, then invoked. Both getDelegateFactory and
 * createDelegate also rewrite the two static int fields, which never affect what is returned.
 */
package com.stripe.cots.lpmuiplatform;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.support.provider.DelegateFactory;
import com.support.provider.DelegatingContentProvider;
import com.support.provider.ProviderDelegate;
import com.support.reflect.ReflectionCache;
import com.stripe.core.lpmuiplatform.PaymentMethodSpecsConstantsKt;

import java.lang.reflect.Constructor;

import org.jetbrains.annotations.NotNull;

public final class PaymentMethodSpecsContentProvider extends DelegatingContentProvider {
    private static int opaqueState;
    private static int opaqueCounter = 1;
    @NotNull
    private final DelegateFactory delegateFactory = context -> createDelegate(context);

    @Override
    @NotNull
    public DelegateFactory getDelegateFactory() {
        int state = opaqueState;
        // Works out to (state + 57) % 128, because XOR plus twice AND equals the sum, so 0 gives
        // 57; Java's % keeps a negative state negative.
        int next = ((state & ~0x39 | ~state & 0x39) - ~-(-((state & 0x39) << 1)) - 1) % 128;
        opaqueCounter = next;
        DelegateFactory factory = this.delegateFactory;
        // (next & 3) + (next | 3) equals next + 3, so 57 becomes 60.
        opaqueState = ((next & 3) + (next | 3)) % 128;
        return factory;
    }

    // Resolves the delegate's constructor reflectively and instantiates it with the context and specs URI.
    private static final ProviderDelegate createDelegate(Context it) {
        try {
            Uri ttpPaymentMethodSpecsUri = PaymentMethodSpecsConstantsKt.getTtpPaymentMethodSpecsUri(it.getPackageName());
            Object instance;
            try {
                // A cached constructor is used as is; only on a miss is it resolved, with
                // parameter types Context and Uri matching the two arguments passed below.
                Object cached = ReflectionCache.lookup(1614137668);
                Constructor constructor = (Constructor) (cached == null
                        ? ReflectionCache.resolve(42 - KeyEvent.keyCodeFromString(""),
                        (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 30482),
                        49780 - TextUtils.getTrimmedLength(""), -883580031, false, null,
                        new Class[]{Context.class, Uri.class}) : cached);
                instance = constructor.newInstance(new Object[]{it, ttpPaymentMethodSpecsUri});
            } catch (Throwable e) {
                // Reflective construction wraps the constructor's own failure, so its cause is
                // rethrown; a throwable with no cause is rethrown unchanged.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            ProviderDelegate it2 = (ProviderDelegate) instance;
            int counter = opaqueCounter;
            int masked = counter & 0x2f;
            // Simplifies to (counter + 47) % 128, since (counter & 47) + (counter | 47) is their
            // sum; a counter of 57 gives 104.
            opaqueState = (masked - ~-(-(counter ^ 0x2f | masked)) - 1) % 128;
            return it2;
        } catch (Throwable thrown) {
            // Rethrows any throwable, checked ones included, without wrapping; sneakyThrow never
            // returns, so the throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean onCreate() {
        return super.onCreate();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
