package settings

/**
 * Settings the host app passes at SDK set-up that the SDK reads while it runs (SdkConfig's
 * runtimeSettings); set-up replaces them as a whole.
 */
object RuntimeSettings {
    @Volatile
    var values: Map<String, String> = emptyMap()
        private set

    fun update(settings: Map<String, String>) {
        values = settings.toMap()
    }
}
