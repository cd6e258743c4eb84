/*
 * Builds AndroidImageService instances from a Context, an RxPermissionManager and a TaskExecutor.
 * create captures the three providers; each get call resolves them in that order and passes them
 * to newInstance, which invokes the AndroidImageService constructor, so every call yields a new
 * service.
 */
package com.valsalia.presentantion.core;

import android.content.Context;

import com.valsalia.permission.RxPermissionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.TaskExecutor;

public final class PermissionHelperFactory implements Factory<AndroidImageService> {
  private final Provider<Context> contextProvider;

  private final Provider<RxPermissionManager> permissionManagerProvider;

  /**
   * Supplies the TaskExecutor that becomes the third, requester, constructor argument.
   */
  private final Provider<TaskExecutor> requesterProvider;

  private PermissionHelperFactory(Provider<Context> contextProvider,
      Provider<RxPermissionManager> permissionManagerProvider,
      Provider<TaskExecutor> requesterProvider) {
    this.contextProvider = contextProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.requesterProvider = requesterProvider;
  }

  @Override
  public AndroidImageService get() {
    return newInstance(contextProvider.get(), permissionManagerProvider.get(), requesterProvider.get());
  }

  public static PermissionHelperFactory create(Provider<Context> contextProvider,
      Provider<RxPermissionManager> permissionManagerProvider,
      Provider<TaskExecutor> requesterProvider) {
    return new PermissionHelperFactory(contextProvider, permissionManagerProvider, requesterProvider);
  }

  /**
   * Also callable directly with already resolved dependencies, bypassing the providers entirely.
   */
  public static AndroidImageService newInstance(Context context,
      RxPermissionManager permissionManager, TaskExecutor requester) {
    return new AndroidImageService(context, permissionManager, requester);
  }
}
