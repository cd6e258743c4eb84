package device

/**
 * Details of the device the app runs on, as the root graph hands them out (getDeviceDetails()).
 */
interface DeviceDetails
