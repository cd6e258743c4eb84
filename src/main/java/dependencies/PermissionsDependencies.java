package dependencies;

/**
 * What the application graph hands to the Permissions feature. AppComponent extends it; no feature asks it
 * for anything yet, so it declares no members.
 */
public interface PermissionsDependencies {
}
