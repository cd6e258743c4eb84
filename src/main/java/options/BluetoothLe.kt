package options

/**
 * An option offered on a dev-mode selection screen, labelled by a string resource.
 */
interface BluetoothLe {
    val nameResId: Int
}
