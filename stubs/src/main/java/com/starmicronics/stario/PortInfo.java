// Stand-in for the StarIO printer SDK's PortInfo (the SDK is not served by any registry): one printer found by a
// port search: its port ("TCP:host"), its model name (the host when the transport tells no model) and its
// hardware address (empty when the transport gives none).
package com.starmicronics.stario;

public final class PortInfo {
    private final String portName;
    private final String macAddress;
    private final String modelName;

    public PortInfo(String portName, String macAddress, String modelName) {
        this.portName = portName;
        this.macAddress = macAddress;
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getPortName() {
        return portName;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
