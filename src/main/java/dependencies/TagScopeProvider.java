/*
 * A TagRunner that can also start a session through initialize, which returns an ActiveTagSession.
 */
package dependencies;

public interface TagScopeProvider extends TagRunner {

    TagScope.ActiveTagSession initialize();

}
