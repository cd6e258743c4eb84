/*
 * Holds a log tag that is computed once in the constructor from a tag and an optional module.
 */
package app.diagnostics;

public final class TaggedLogger implements Taggable {
    public final String logTag;
    public final String module;
    public final String tag;

    public TaggedLogger(String tag, String module) {
        super();
        this.tag = tag;
        this.module = module;
        String computedTag;
        // Without a module, the tag alone is used, or Logger if the tag is null. With a module,
        // the two are joined by a colon: pay and Reader give pay:Reader.
        if (module == null) {
            computedTag = tag == null ? "Logger" : tag;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(module);
            builder.append(":");
            if (tag == null) {
                // Only the local parameter changes here, so the tag field keeps null while logTag
                // gets, for example, pay:Logger.
                tag = "Logger";
            }

            builder.append(tag);
            computedTag = builder.toString();
        }

        this.logTag = computedTag;

    }
    @Override
    public String getLogTag() {
        return logTag;
    }
}
