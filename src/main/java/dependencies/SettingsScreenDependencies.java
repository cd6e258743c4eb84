package dependencies;

/**
 * What the application graph hands to the SettingsScreen feature. AppComponent extends it; no feature asks it
 * for anything yet, so it declares no members.
 */
public interface SettingsScreenDependencies {
}
