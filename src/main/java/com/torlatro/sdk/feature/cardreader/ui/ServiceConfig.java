package com.torlatro.sdk.feature.cardreader.ui;

/** Resource ids of the reader pairing setup screen's animators, under the names their callers use; the values are the app R's. */
public final class ServiceConfig {
    private ServiceConfig() {}

    /** Fades the reader image overlay in. */
    public static final int readerAnimator = com.valsalia.R.animator.reader_pair_setup_animator;
}
