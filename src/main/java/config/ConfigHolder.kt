package config

/**
 * Holds the [AppConfig] the application set at start.
 */
object ConfigHolder {

    @Volatile
    private var config: AppConfig? = null

    @JvmStatic
    fun set(config: AppConfig) {
        this.config = config
    }

    @JvmStatic
    fun get(): AppConfig = config ?: throw IllegalStateException("ConfigHolder.set was not called")
}
