/*
 * Sends analytics events to Firebase Analytics, to Answers custom events and to the Crashlytics
 * log; sign-in and sign-up are also tracked in Mixpanel. initFirebase and initMixPanel must run
 * before the matching calls, because the static clients stay null until then. A static back-press
 * flag is kept alongside for callers to set, read and reset.
 */
package com.valsalia.sale.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticHelper {

    /**
     * Created eagerly; get() always returns this single instance.
     */
    private static AnalyticHelper helper = new AnalyticHelper();
    private static FirebaseAnalytics firebaseAnalytics;
    private static MixpanelAPI mixpanel;
    private static boolean backPressed;

    public static void initMixPanel(Context context, String mixPanelToken) {

        mixpanel = MixpanelAPI.getInstance(context, mixPanelToken);

    }

    public static MixpanelAPI getMixpanel() {
        return mixpanel;
    }


    public static void initFirebase(Context context) {
        boolean enabled = true;

        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setAnalyticsCollectionEnabled(enabled);

    }

    public static void setCurrentScreen(Activity activity, String screenName) {
        firebaseAnalytics.setCurrentScreen(activity, screenName, null);
    }


    public void logEvent(String eventName, Bundle bundle) {
        firebaseAnalytics.logEvent(eventName, bundle);
        CustomEvent customEvent = new CustomEvent(eventName);
        // Each value is read with getString, so values in the bundle that are not strings reach
        // Answers as null attributes.
        for (String key : bundle.keySet()) {
            customEvent.putCustomAttribute(key, bundle.getString(key));
        }
        Answers.getInstance().logCustom(customEvent);
        Crashlytics.log(eventName);
    }

    /**
     * Sends the same event to all three targets with one int attribute. putInt unboxes value, so a
     * null value throws.
     */
    public void logEventInt(String eventName, String key, Integer value) {

        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        firebaseAnalytics.logEvent(eventName, bundle);

        CustomEvent customEvent = new CustomEvent(eventName);
        customEvent.putCustomAttribute(key, value);
        Answers.getInstance().logCustom(customEvent);
        Crashlytics.log(eventName);
    }

    public void logEventString(String eventName, String key, String value) {

        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        firebaseAnalytics.logEvent(eventName, bundle);

        CustomEvent customEvent = new CustomEvent(eventName);
        customEvent.putCustomAttribute(key, value);
        Answers.getInstance().logCustom(customEvent);
        Crashlytics.log(eventName);
    }

    /**
     * Every attempt goes to Answers; only successful ones reach Mixpanel and logEvent.
     */
    public void login(boolean success) {


        Answers.getInstance().logLogin(
                new LoginEvent()
                        .putSuccess(success)
        );
        if (success) {
            getMixpanel().track("Sign in successful (LPOS)");
            get().logEvent("sign_in_successful", Bundle.EMPTY);
        }
    }

    public void signUp() {
        Answers.getInstance().logSignUp(
                new SignUpEvent()
        );

        getMixpanel().track("Sign up successful (LPOS)");

        get().logEvent("sign_up_successful", Bundle.EMPTY);
    }

    public void setUserProperty(String key, String value) {
    }


    public static AnalyticHelper get() {
        return helper;
    }

    public void setUserId(String userId) {
        firebaseAnalytics.setUserId(userId);
    }


    /**
     * Process-wide flag that stays true until resetBackPressed is called.
     */
    public static void setBackPressed() {
        backPressed = true;
    }

    public static boolean isBackPressed() {
        return backPressed;
    }

    public static void resetBackPressed() {
        backPressed = false;
    }

}
