package app.injection.provider;

/**
 * Component contract listed among the payment component's provisions; no caller reads anything
 * through it.
 */
public interface FileProvider {
}
