package dependencies

/**
 * The registry behind [TagScope]. A session opened by [initialize] registers, under a [KeyTag],
 * a factory that is run once, on first lookup; closing the session ends its registering (the SDK
 * closes it once its features are set up), and what it registered stays for the screens and
 * workers that look it up later.
 * [run] returns what is registered under a key, or the block's value when nothing is.
 */
internal class ServiceConfig : TagScopeProvider {

    private val registry = LinkedHashMap<String, Any?>()

    override fun run(key: KeyTag, block: Function0<*>): Any? {
        val action = synchronized(registry) {
            if (registry.containsKey(key.key)) Dependencies.get(registry, key.key) else null
        } ?: return block.invoke()
        return action.execute(this, ParameterList.create(emptyList()))
    }

    /** What is registered under the key, built with the parameters; throws when nothing is. */
    fun get(key: KeyTag, parameters: ParameterList?): Any? {
        val action = synchronized(registry) { Dependencies.get(registry, key.key) }
        return action.execute(this, parameters ?: ParameterList.create(emptyList()))
    }

    override fun initialize(): TagScope.ActiveTagSession = Session()

    private inner class Session : TagScope.ActiveTagSession {
        private val keys = mutableListOf<String>()

        @Suppress("UNCHECKED_CAST")
        override fun open(key: KeyTag, block: Function2<*, *, *>): TagScope.ActiveTagSession {
            val factory = block as (TagRunner, ParameterList) -> Any?
            synchronized(registry) { Dependencies.register(registry, key.key, LazyContextFactory(factory)) }
            keys += key.key
            return this
        }

        override fun run(key: KeyTag, block: Function0<*>): Any? = this@ServiceConfig.run(key, block)

        override fun close() {
            keys.clear()
        }
    }
}
