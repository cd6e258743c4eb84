/*
 * Declares the USB feature manager and its process-wide provider. The provider lazily creates one
 * manager, holds a shared state flow of enabled feature names and toggles the app's USB
 * device-attached activities through PackageManager. setEnabled stores an enabled flag, switches
 * the standard and headless attach activities, and subscribes to reader settings events. Each
 * event that carries features publishes them to the flow and re-evaluates whether the V2 attach
 * activity is enabled. The same flow object is handed to the manager created by getInstance, so
 * both see the published features.
 */
package com.torlatro.sdk.feature.cardreader.usb;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.torlatro.sdk.commons.thread.EventsLoop;

import events.EventObserver;
import events.ReaderSettings;

import app.terminal.ObjectTypeInfo;

import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public interface UsbFeatureManager {

    public StateFlow getFeatureFlags();
    public StateFlow getEnabledFeatures();

    // static provider access point
    final public static UsbFeatureManagerProvider PROVIDER = UsbFeatureManagerProvider.INSTANCE;

    public static final class UsbFeatureManagerProvider {
        private static UsbFeatureManager instance;
        final static UsbFeatureManagerProvider INSTANCE = new UsbFeatureManagerProvider();

        /**
         * Starts as an empty set until a reader settings event publishes features.
         */
        private static final MutableStateFlow enabledFeatures = StateFlowKt.MutableStateFlow(SetsKt.emptySet());
        /**
         * Defaults to true until setEnabled is called; it is volatile because the settings
         * observer reads it on the background loop while setEnabled writes it from the calling
         * thread.
         */
        private static volatile boolean enabled;
        static {
            enabled = true;
        }

        private UsbFeatureManagerProvider() {}

        final public static void updateFeatures(final UsbFeatureManagerProvider thiz, Context context, Set features, boolean enabled) {
            thiz.setV2ActivityEnabled(context, features, enabled);
        }

        final public static MutableStateFlow getEnabledFeaturesState() {
            return enabledFeatures;
        }

        final private void setActivityEnabled(Context context, boolean enabled) {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            ComponentName componentName = new ComponentName(packageName, "com.torlatro.sdk.feature.cardreader.ui.readers.usb.ReaderUsbDeviceAttachedActivity");
            ComponentName headlessComponentName = new ComponentName(packageName, "com.torlatro.sdk.feature.cardreader.ui.readers.usb.HeadlessReaderUsbDeviceAttachedActivity");
            // Exactly one of the two activities stays enabled: true selects the standard one and
            // false selects the headless one.
            if (enabled) {
                setComponentEnabled(packageManager, componentName, true);
                setComponentEnabled(packageManager, headlessComponentName, false);
            } else {
                setComponentEnabled(packageManager, componentName, false);
                setComponentEnabled(packageManager, headlessComponentName, true);
            }
        }

        final private void setV2ActivityEnabled(Context context, Set features, boolean enabled) {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            ComponentName v2ComponentName = new ComponentName(packageName, "com.torlatro.sdk.feature.cardreader.ui.readers.usb.V2ReaderUsbDeviceAttachedActivity");
            // The V2 activity needs both the named feature in the set and the enabled flag; for
            // example, the feature present with enabled false still disables it.
            boolean v2Enabled = features.contains("payments-sdk-android-cardreader-usb-transport-v2") && enabled;
            setComponentEnabled(packageManager, v2ComponentName, v2Enabled);
        }

        final private void setComponentEnabled(PackageManager packageManager, ComponentName componentName, boolean enabled) {
            int newState;
            if (enabled) {
                newState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
            } else {
                newState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            }

            try {
                // DONT_KILL_APP keeps the running app alive while the component state changes; a
                // component missing from the package throws IllegalArgumentException, which is
                // caught so the remaining toggles still run.
                packageManager.setComponentEnabledSetting(componentName, newState, PackageManager.DONT_KILL_APP);
            } catch (IllegalArgumentException e) {
            }
        }

        final public synchronized UsbFeatureManager getInstance() {
            UsbFeatureManager localRepo = instance;
            // Synchronized so concurrent first calls create a single manager; every later call
            // returns that same instance.
            if (localRepo == null) {
                localRepo = new UsbFeatureManagerImpl(Dispatchers.getIO(), enabledFeatures);
                instance = localRepo;
            }
            return localRepo;
        }

        public final boolean isEnabled() {
            return enabled;
        }

        /**
         * Stores the flag and switches the attach activities right away. Each reader settings
         * event with a non-null feature set then publishes the features and re-applies the V2
         * activity state, using the latest enabled value stored here.
         */
        final public void setEnabled(Context context, ReaderSettings settings, final boolean enabled) {
            UsbFeatureManagerProvider.enabled = enabled;
            setActivityEnabled(context, enabled);
            settings.subscribe(new EventObserver() {
                @Override
                public void onNext(Object o) {
                    // Null events are ignored; other values are cast, so an event that is not an
                    // ObjectTypeInfo throws ClassCastException.
                    ObjectTypeInfo objectTypeInfo = (ObjectTypeInfo) o;
                    if (objectTypeInfo != null) {
                        Set features = CollectionsKt.toSet(objectTypeInfo.getFeatures());
                        if (features != null) {
                            // Features are published before the V2 toggle, so flow observers can
                            // see the new set before the activity state changes.
                            UsbFeatureManagerProvider.getEnabledFeaturesState().setValue(features);
                            UsbFeatureManagerProvider.updateFeatures(UsbFeatureManagerProvider.INSTANCE, context, features, UsbFeatureManagerProvider.enabled);
                        }
                    }
                }
            }, EventsLoop.Companion.getBackgroundLoop());
        }
    }
}
