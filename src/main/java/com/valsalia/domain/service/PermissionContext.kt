package com.valsalia.domain.service

@JvmInline
value class PermissionContext(val path: String) {

    companion object PermissionContextFactory {
        val root: PermissionContext = PermissionContext("")

        fun child(name: String, parent: PermissionContext = root): PermissionContext {
            // Names that are empty or contain a slash are rejected, so each name is exactly one
            // path segment.
            require(name.isNotEmpty() && '/' !in name) { "Invalid context name: $name" }
            // Children of root get no leading slash: child("a") gives "a", and a child "b" of that
            // gives "a/b".
            val joined = if (parent.path.isEmpty()) name else "${parent.path}/$name"
            return PermissionContext(joined)
        }
    }

    /**
     * True if this context is [root] or lies below it; an empty [root] contains every context.
     */
    fun isWithin(root: PermissionContext): Boolean {
        // The trailing slash stops "a/bc" from counting as within "a/b".
        return root.path.isEmpty() || path == root.path || path.startsWith("${root.path}/")
    }
}
