package dependencies;

/**
 * What the application graph hands to the Backup feature. AppComponent extends it; no feature asks it
 * for anything yet, so it declares no members.
 */
public interface BackupDependencies {
}
