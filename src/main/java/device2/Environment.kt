package device2

/**
 * The platform the card-reader SDK runs on.
 */
object Environment {

    /** The running device's build and Android version. */
    fun current(): ConfigSource = DeviceInfo(DeviceSource.Current)
}
