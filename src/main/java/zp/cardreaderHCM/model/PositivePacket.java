package zp.cardreaderHCM.model;

// A 'P' frame: the payload as hex digits.
public class PositivePacket {

    private final String data;

    /**
     * data holds hex digits, two per byte, as the frame carried them.
     */
    public PositivePacket(String data) {
        this.data = data;
    }

    public String getData() { return data; }
}
