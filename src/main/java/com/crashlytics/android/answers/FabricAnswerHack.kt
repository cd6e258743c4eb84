package com.crashlytics.android.answers

// Lives in the Answers package to reach its package-private analyticsManager.
fun stopAnswerThreads() {
    // Called on the shared Answers instance, so every caller sees it disabled.
    Answers.getInstance().analyticsManager.disable()
}
