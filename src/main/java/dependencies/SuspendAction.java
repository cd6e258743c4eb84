/*
 * Callback that takes a TagRunner and a ParameterList and returns an untyped result.
 */
package dependencies;

public interface SuspendAction {
    Object execute(TagRunner runner, ParameterList provider);
}
