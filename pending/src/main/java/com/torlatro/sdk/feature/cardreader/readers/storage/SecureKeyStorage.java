package com.torlatro.sdk.feature.cardreader.readers.storage;

import android.content.Context;

import com.torlatro.sdk.meta.AndroidVersion;

import java.security.KeyStore;

import mm.CardRecord;
import mm.KeyStoreStorage;
import mm.MarshmallowSecureStorage;

import nm.SecureStorageStatus;

import nn.Platform;

public interface SecureKeyStorage {
    Factory factory = Factory.INSTANCE;

    SecureStorageStatus getKeyStore();

    void put(String tag, byte[] data);

    CardRecord load(String tag);

    final class Factory {
        static final Factory INSTANCE = new Factory(); private Factory() { }

        /**
         * Marshmallow and later use MarshmallowSecureStorage. Older platforms use a BouncyCastle
         * KeyStore, and the context and tag are passed only on that path.
         */
        public final SecureKeyStorage create(final Context context, final String tag) {
            if (Platform.factory.get().isAtLeast(AndroidVersion.Marshmallow)) {
                return new MarshmallowSecureStorage();
            } else try {
                return new KeyStoreStorage(context, tag, KeyStore.getInstance("BouncyCastle"));
            } catch (final Throwable t) {
                // Any failure from KeyStore.getInstance is rethrown as it is, unwrapped. The throw
                // keyword only tells the compiler that this branch never returns.
                throw Factory.<RuntimeException>sneakyThrow(t);
            }
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
