/*
 * Chooses the secure key storage implementation by Android version. On Marshmallow or later the
 * factory returns MarshmallowSecureStorage and ignores the context and tag. On older versions it
 * builds KeyStoreFileKeys over a BouncyCastle KeyStore for that context and tag.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage;

import android.content.Context;

import com.torlatro.sdk.meta.AndroidVersion;

import java.security.KeyStore;

import app.cardreader.storage.ChannelEncryption;
import app.cardreader.storage.KeyStoreFileKeys;

import device2.Environment;

import mm.MarshmallowSecureStorage;

public interface SecureKeyStorage extends SecureStorage {
    Factory factory = Factory.INSTANCE;

    KeyStore getKeyStore();

    void put(String tag, byte[] data);

    ChannelEncryption get(String tag);

    final class Factory {
        static final Factory INSTANCE = new Factory(); private Factory() { }

        public final SecureKeyStorage create(final Context context, final String tag) {
            if (Environment.INSTANCE.os().isAtLeast(AndroidVersion.Marshmallow)) {
                return new MarshmallowSecureStorage();
            } else try {
                return new KeyStoreFileKeys(context, tag, KeyStore.getInstance("BouncyCastle"));
            } catch (final Throwable t) {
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
