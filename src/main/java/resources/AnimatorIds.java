package resources;

/** Resource ids (animator) under the names this package's callers use; the values are the app R's. */
public final class AnimatorIds {
    private AnimatorIds() {}

    public static final int appBarStateListAnimator = com.valsalia.R.animator.app_bar_state_list_animator;
    public static final int dotEdge = com.valsalia.R.animator.dot_edge;
    public static final int dotSelect = com.valsalia.R.animator.dot_select;
    public static final int dotShow = com.valsalia.R.animator.dot_show;
}
