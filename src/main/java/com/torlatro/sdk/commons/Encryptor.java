/*
 * Declares string encryption and decryption as an SDK service bound to a lifecycle. The factory
 * always builds a TinkEncryptorImpl from a context and also hands out the Encryptor class object.
 */
package com.torlatro.sdk.commons;

import android.content.Context;

import service.SdkService;

public interface Encryptor extends SdkService, app.lifecycle2.Lifecycle2 {
    final class Factory {
        static final Factory INSTANCE = new Factory();
        private static final Class ENCRYPTOR_CLASS = Encryptor.class;

        private Factory() {}

        public final Encryptor createEncryptor(Context context) {
            return new TinkEncryptorImpl(context);
        }

        public final Class getEncryptorClass() {
            return ENCRYPTOR_CLASS;
        }
    }

    Factory FACTORY = Factory.INSTANCE;

    String decrypt(String stringToDecrypt);
    String encrypt(String stringToEncrypt);

    /**
     * Forward onCreate and onDestroy unchanged to the SdkService defaults.
     */
    abstract class DefaultImpls {
        public static void onCreate(Encryptor encryptor) {
            SdkService.DefaultImpls.onCreate(encryptor);
        }

        public static void onDestroy(Encryptor encryptor) {
            SdkService.DefaultImpls.onDestroy(encryptor);
        }
    }
}
