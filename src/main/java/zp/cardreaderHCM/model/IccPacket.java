package zp.cardreaderHCM.model;

// An 'I' frame: IC card data as raw characters, as hex digits, and the hex read back as ASCII.
public class IccPacket {

    private final String data;
    private final String hexData;
    private final String asciiData;

    /**
     * These are three views of one payload, e.g. hexData "4142" is read back as asciiData "AB".
     */
    public IccPacket(String data, String hexData, String asciiData) {
        this.data = data;
        this.hexData = hexData;
        this.asciiData = asciiData;
    }

    public String getData() { return data; }
    public String getHexData() { return hexData; }
    public String getAsciiData() { return asciiData; }
}
