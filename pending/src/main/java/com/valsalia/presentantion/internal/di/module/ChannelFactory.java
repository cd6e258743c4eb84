/*
 * Supplies an ItemLoader by handing a TeyaReceiptPrinter from channelProvider to
 * PaymentSystemModule.provideTeyaBridge. get() resolves the printer, then delegates to the static
 * provideChannel.
 */
package com.valsalia.presentantion.internal.di.module;

import app.printing2.ItemLoader;
import app.printing3.TeyaReceiptPrinter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChannelFactory implements Factory<ItemLoader> {
  private final PaymentSystemModule module;

  private final Provider<TeyaReceiptPrinter> channelProvider;

  private ChannelFactory(PaymentSystemModule module,
      Provider<TeyaReceiptPrinter> channelProvider) {
    this.module = module;
    this.channelProvider = channelProvider;
  }

  public static ChannelFactory create(PaymentSystemModule module,
      Provider<TeyaReceiptPrinter> channelProvider) {
    return new ChannelFactory(module, channelProvider);
  }

  public static ItemLoader provideChannel(PaymentSystemModule instance,
      TeyaReceiptPrinter teya) {
    return Preconditions.checkNotNullFromProvides(instance.provideTeyaBridge(teya));
  }

  @Override public ItemLoader get() {
    // The printer is fetched from channelProvider on every call, and this factory keeps no
    // instance of its own. A null from provideTeyaBridge makes checkNotNullFromProvides throw
    // NullPointerException.
    return provideChannel(module, channelProvider.get());
  }
}
