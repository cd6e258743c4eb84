// Stand-in for Fabric Answers (com.crashlytics.sdk.android:answers, no longer served by any registry): a sign-in, with whether it succeeded.
package com.crashlytics.android.answers;

public class LoginEvent extends AnswersEvent<LoginEvent> {
    public LoginEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }

    @Override
    String name() {
        return "login";
    }
}
