// Stand-in for Fabric Answers (com.crashlytics.sdk.android:answers, no longer served by any registry): a sign-up.
package com.crashlytics.android.answers;

public class SignUpEvent extends AnswersEvent<SignUpEvent> {
    @Override
    String name() {
        return "signUp";
    }
}
