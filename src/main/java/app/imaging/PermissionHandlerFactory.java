/*
 * Dagger factory that builds a PrinterDiscoveryServices from the Context and RxPermissionManager
 * its two providers supply.
 */
package app.imaging;

import android.content.Context;

import com.valsalia.permission.RxPermissionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PermissionHandlerFactory implements Factory {
   private final Provider contextProvider;
   private final Provider permissionManagerProvider;

   /**
    * Private, so instances come from create.
    */
   private PermissionHandlerFactory(Provider contextProvider, Provider permissionManagerProvider) {
      this.contextProvider = contextProvider;
      this.permissionManagerProvider = permissionManagerProvider;
   }

   public static PermissionHandlerFactory create(Provider contextProvider, Provider permissionManagerProvider) {
      return new PermissionHandlerFactory(contextProvider, permissionManagerProvider);
   }

   /**
    * Static, so the object can be built directly, with no providers, using the same constructor
    * call as get.
    */
   public static PrinterDiscoveryServices newInstance(Context context, RxPermissionManager permissionManager) {
      return new PrinterDiscoveryServices(context, permissionManager);
   }

   @Override
   public PrinterDiscoveryServices get() {
      // Each call reads both providers again and builds a new instance; nothing is cached.
      return newInstance((Context)this.contextProvider.get(), (RxPermissionManager)this.permissionManagerProvider.get());
   }
}
