/*
 * Declares a single accessor that returns an integer level.
 */
package timing;

public interface LevelProvider {
    int getLevel();
}
