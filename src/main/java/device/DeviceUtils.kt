package device

/** The device checks under the name some screens import. */
typealias DeviceUtils = com.valsalia.core.utils.DeviceUtils
