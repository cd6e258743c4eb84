/*
 * Process-wide singleton that forwards run and initialize to a ServiceConfig created in the static
 * initializer. get looks keys up through ServiceConfig directly. The nested interfaces describe
 * sessions that open keyed blocks and that can be closed.
 */
package dependencies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TagScope implements TagScopeProvider {


    public static final TagScope instance;

    private static final TagScopeProvider delegate;

    private TagScope() {
    }

    static {
        TagScope scope = new TagScope();
        instance = scope;
        // The delegate is set only here, and the field is final, so it stays the same for the
        // whole process.
        delegate = new ServiceConfig();
    }



    @Override
    public Object run(KeyTag key, Function0 block) {
        return this.delegate.run(key, block);
    }

    @Override
    public TagScope.ActiveTagSession initialize() {
        return this.delegate.initialize();
    }

    /**
     * What a session registered under the key; throws when nothing is. The parameters (none when
     * null) reach the factory the first time it runs.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(KeyTag key, ParameterList parameters) {
        if (this.delegate instanceof ServiceConfig) {
            return (T) ((ServiceConfig) this.delegate).get(key, parameters);
        }
        // Used only when the delegate is not a ServiceConfig; the block throws, for example
        // "Dependency java.lang.String#main not found".
        return (T) this.delegate.run(key, () -> {
            throw new IllegalStateException("Dependency " + key.getKey() + " not found");
        });
    }

    public interface ActiveTagSession extends TagSessionFactory {


        void close();
    }

    public interface TagSessionFactory  extends TagRunner{



        TagScope.ActiveTagSession open(KeyTag key, Function2 block);
    }
}
