/*
 * Builds the ApplicationComponent that injects FirebaseCloudMessagingService. build() throws
 * unless an AppComponent has been set. ComponentImpl keeps that AppComponent, and each inject call
 * builds a new HandleUpdatingNotificationCase from five of its accessors and hands it to
 * FirebaseMessagingInjector. Those accessors therefore run at injection time, not at build time.
 */
package com.valsalia.di.component;

import com.valsalia.domain.interactor.notification.HandleUpdatingNotificationCase;
import com.valsalia.presentantion.firebase.FirebaseCloudMessagingService;
import com.valsalia.presentantion.firebase.FirebaseMessagingInjector;

import dagger.internal.Preconditions;

public abstract class DaggerComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected here at once; build() separately fails when this setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ComponentImpl(appComponent);
    }
  }

  private static final class ComponentImpl implements ApplicationComponent {
    private final ComponentImpl self = this;

    private final AppComponent appComponent;

    ComponentImpl(AppComponent appComponent) {

      this.appComponent = appComponent;
    }

    @Override
    public void inject(FirebaseCloudMessagingService service) {
      injectService(service);
    }

    private FirebaseCloudMessagingService injectService(FirebaseCloudMessagingService service) {
      FirebaseMessagingInjector.injectNotificationCase(service, getHandleUpdatingNotificationCase());
      return service;
    }

    HandleUpdatingNotificationCase getHandleUpdatingNotificationCase() {
      // Arguments are evaluated left to right, so a null from systemLifecycle() throws before the
      // later accessors are called.
      return new HandleUpdatingNotificationCase(Preconditions.checkNotNullFromComponent(appComponent.systemLifecycle()), Preconditions.checkNotNullFromComponent(appComponent.credentialsRepository()), Preconditions.checkNotNullFromComponent(appComponent.getServiceAccessor()), Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()), Preconditions.checkNotNullFromComponent(appComponent.getPostExecutionScheduler()));
    }
  }
}
