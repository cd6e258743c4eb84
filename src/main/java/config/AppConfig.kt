package config

/**
 * App-wide settings read by the network layer. The application sets one at start through
 * [ConfigHolder]; readers take it from [current].
 */
open class AppConfig {

    /** HTTP status with which the backend answers a command with a structured error body. */
    open fun configuredErrorCode(): Int = 400

    companion object {
        @JvmStatic
        fun current(): AppConfig = ConfigHolder.get()
    }
}
