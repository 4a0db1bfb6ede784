package zp.cardreaderHCM.model;

// One frame from the reader: the common status part (absent for 'E') and the part of its code; the others stay null, but
// for an ErrorPacket when the frame could not be read.
public class Packet {

    /**
     * Check for null before reading status: this part is absent for 'E' frames and for frames that
     * could not be read.
     */
    private CommonPacket commonPacket;
    /**
     * The parser fills only the part that matches the frame's code. Callers test the part for the
     * code they expect; the rest stay null.
     */
    private ErrorPacket ePacket;
    private VersionPacket vPacket;
    private PositivePacket pPacket;
    private NegativePacket nPacket;
    private DetectedPacket dPacket;
    private MagneticPacket mPacket;
    private IccPacket iPacket;

    public CommonPacket getCommonPacket() { return commonPacket; }
    public void setCommonPacket(CommonPacket commonPacket) { this.commonPacket = commonPacket; }
    public ErrorPacket getEPacket() { return ePacket; }
    public void setEPacket(ErrorPacket ePacket) { this.ePacket = ePacket; }
    public VersionPacket getVPacket() { return vPacket; }
    public void setVPacket(VersionPacket vPacket) { this.vPacket = vPacket; }
    public PositivePacket getPPacket() { return pPacket; }
    public void setPPacket(PositivePacket pPacket) { this.pPacket = pPacket; }
    public NegativePacket getNPacket() { return nPacket; }
    public void setNPacket(NegativePacket nPacket) { this.nPacket = nPacket; }
    public DetectedPacket getDPacket() { return dPacket; }
    public void setDPacket(DetectedPacket dPacket) { this.dPacket = dPacket; }
    public MagneticPacket getMPacket() { return mPacket; }
    public void setMPacket(MagneticPacket mPacket) { this.mPacket = mPacket; }
    public IccPacket getIPacket() { return iPacket; }
    public void setIPacket(IccPacket iPacket) { this.iPacket = iPacket; }
}
