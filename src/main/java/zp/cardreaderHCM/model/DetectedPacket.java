package zp.cardreaderHCM.model;

// A 'D' frame: a card was detected.
public class DetectedPacket {

    private final String message;

    /**
     * message keeps the frame's text as given; nothing here parses it.
     */
    public DetectedPacket(String message) {
        this.message = message;
    }

    public String getMessage() { return message; }
}
