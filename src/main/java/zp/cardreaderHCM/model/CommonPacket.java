package zp.cardreaderHCM.model;

// STATUS byte bits 0x01 request, 0x02 reject, 0x04 BCC, 0x08 ready, 0x10 removed, and the 16-bit extended status.
public class CommonPacket {

    private final boolean request;
    private final boolean reject;
    private final boolean bcc;
    private final boolean ready;
    private final boolean removed;
    private final int extendStatus;

    /**
     * All fields are final, so a packet never changes after it is built. Example: STATUS 0x09
     * gives request and ready true and the other three flags false.
     */
    public CommonPacket(boolean request, boolean reject, boolean bcc, boolean ready, boolean removed, int extendStatus) {
        this.request = request;
        this.reject = reject;
        this.bcc = bcc;
        this.ready = ready;
        this.removed = removed;
        this.extendStatus = extendStatus;
    }

    public boolean isRequest() { return request; }
    public boolean isReject() { return reject; }
    public boolean isBcc() { return bcc; }
    public boolean isReady() { return ready; }
    public boolean isRemoved() { return removed; }
    public int getExtendStatus() { return extendStatus; }
}
