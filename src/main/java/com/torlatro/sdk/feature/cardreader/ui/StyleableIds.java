package com.torlatro.sdk.feature.cardreader.ui;

/** Resource ids (styleable) under the names this package's callers use; the values are the app R's. */
public final class StyleableIds {
    private StyleableIds() {}

    public static final int[] changeBoundsByTarget = com.valsalia.R.styleable.ChangeBoundsByTarget;
    public static final int changeBoundsByTargetEndTarget = com.valsalia.R.styleable.ChangeBoundsByTarget_changeBoundsByTargetEndTarget;
    public static final int changeBoundsByTargetStartTarget = com.valsalia.R.styleable.ChangeBoundsByTarget_changeBoundsByTargetStartTarget;
    public static final int[] scale = com.valsalia.R.styleable.Scale;
    public static final int scaleEnd = com.valsalia.R.styleable.Scale_scaleEnd;
    public static final int scaleStart = com.valsalia.R.styleable.Scale_scaleStart;
    public static final int[] slideIn = com.valsalia.R.styleable.SlideIn;
    public static final int slideInDistance = com.valsalia.R.styleable.SlideIn_slideInDistance;
    public static final int[] slideInOut = com.valsalia.R.styleable.SlideInOut;
    public static final int slideInOutAppearEdge = com.valsalia.R.styleable.SlideInOut_slideInOutAppearEdge;
    public static final int slideInOutDisappearEdge = com.valsalia.R.styleable.SlideInOut_slideInOutDisappearEdge;
}
