package device

/**
 * The device part of the graph that AppComponent2 takes as its dependency (setDependency). The
 * view graph keeps it but asks it for nothing yet, so it declares no members.
 */
interface DeviceComponent
