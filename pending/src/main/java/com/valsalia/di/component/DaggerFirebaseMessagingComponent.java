/*
 * Builds a FirebaseMessagingComponent from an AppComponent and uses it to give a messaging service
 * its notification use case. The builder must receive an AppComponent before build() is called.
 * The implementation keeps that AppComponent, and each injectService call creates a new
 * HandleUpdatingNotificationCase from five of its dependencies and passes it to
 * FirebaseMessagingInjector.
 */
package com.valsalia.di.component;

import com.valsalia.domain.interactor.notification.HandleUpdatingNotificationCase;
import com.valsalia.presentantion.firebase.FirebaseCloudMessagingService;
import com.valsalia.presentantion.firebase.FirebaseMessagingInjector;

import dagger.internal.Preconditions;

public abstract class DaggerFirebaseMessagingComponent {
    public static FirebaseMessagingComponentBuilder builder() {
        return new FirebaseMessagingComponentBuilder();
    }

    public static final class FirebaseMessagingComponentBuilder {
        private AppComponent appComponent;

        private FirebaseMessagingComponentBuilder() {
        }

        public FirebaseMessagingComponentBuilder appComponent(AppComponent appComponent) {
            // A null AppComponent is rejected here, so the error points at this call rather than
            // at build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public FirebaseMessagingComponent build() {
            // build() fails if appComponent(...) was never called, because the implementation
            // cannot work without it.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new FirebaseMessagingComponentImpl(appComponent);
        }
    }

    private static final class FirebaseMessagingComponentImpl implements FirebaseMessagingComponent {
        private final FirebaseMessagingComponentImpl self = this;
        private final AppComponent appComponent;

        FirebaseMessagingComponentImpl(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }


        @Override
        public void injectService(FirebaseCloudMessagingService service) {
            injectFirebaseCloudMessagingService(service);
        }

        HandleUpdatingNotificationCase createUpdatingNotificationCase() {
            // Each call makes a fresh use case with no caching. Every AppComponent accessor result
            // is null-checked, so a provision that returns null fails here rather than later
            // inside the use case.
            return new HandleUpdatingNotificationCase(Preconditions.checkNotNullFromComponent(appComponent.systemLifecycle()),
                    Preconditions.checkNotNullFromComponent(appComponent.credentialsRepository()),
                    Preconditions.checkNotNullFromComponent(appComponent.getServiceAccessor()),
                    Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()),
                    Preconditions.checkNotNullFromComponent(appComponent.getPostExecutionScheduler()));
        }

        /**
         * Returns the same service object it was given, after its notification case has been set.
         */
        private FirebaseCloudMessagingService injectFirebaseCloudMessagingService(FirebaseCloudMessagingService instance) {
            FirebaseMessagingInjector.injectNotificationCase(instance, createUpdatingNotificationCase());
            return instance;
        }

    }
}
