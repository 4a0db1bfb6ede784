package zp.cardreaderHCM.model;

// An 'E' frame (the reader reported an error; the frame carries nothing else that is read), or a frame that could not be read.
public class ErrorPacket {

    /**
     * There are no fields: an ErrorPacket being set on Packet is the whole signal.
     */
    public ErrorPacket() {
    }
}
