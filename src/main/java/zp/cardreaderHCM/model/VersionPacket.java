/*
 * Holds the firmware version string the reader reported, set once in the constructor.
 */
package zp.cardreaderHCM.model;

public class VersionPacket {

    private final String firmwareVersion;

    public VersionPacket(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getFirmwareVersion() { return firmwareVersion; }
}
