/*
 * Supplies coroutine Channels through one process-wide provider. HOLDER points at the Holder
 * singleton, whose getProvider builds a BluetoothChannelProvider on its first call and returns
 * that same cached object afterwards.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.bluetooth;

import kotlinx.coroutines.channels.Channel;

import org.jetbrains.annotations.NotNull;

public interface ChannelProvider {
    Holder HOLDER = Holder.Factory2;

    @NotNull
    Channel openChannel();

    public static final class Holder {

        /**
         * This static cache is guarded by the synchronized getProvider, whose lock is the Holder
         * instance; Factory2 is the only Holder created here.
         */
        private static BluetoothChannelProvider cachedProvider;
        static final ChannelProvider.Holder Factory2 = new ChannelProvider.Holder();

        private Holder() {
        }

        // Lazily creates a single shared provider.
        @NotNull
        public final synchronized ChannelProvider getProvider() {
            BluetoothChannelProvider provider = cachedProvider;
            if (provider != null) {
                return provider;
            } else {
                BluetoothChannelProvider created = new BluetoothChannelProvider();
                cachedProvider = created;
                return created;
            }
        }
    }
}
