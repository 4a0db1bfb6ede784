package zp.cardreaderHCM.model;

// An 'E' frame: the reader reported an error; the frame carries nothing else that is read.
public class ErrorPacket {

    public ErrorPacket() {
    }
}
