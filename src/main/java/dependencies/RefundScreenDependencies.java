package dependencies;

/**
 * What the application graph hands to the RefundScreen feature. AppComponent extends it; no feature asks it
 * for anything yet, so it declares no members.
 */
public interface RefundScreenDependencies {
}
