/*
 * An immutable holder for one swipe. The constructor sets each track's format code and data once,
 * and the getters return them as given. Nothing here checks or parses them, so null comes back as
 * null.
 */
package zp.cardreaderHCM.model;

// An 'M' frame: a magnetic stripe swipe, the format code and data of each of the three tracks.
public class MagneticPacket {

    private final String formatTrack1;
    private final String formatTrack2;
    private final String formatTrack3;
    private final String track1;
    private final String track2;
    private final String track3;

    /**
     * Takes the three format codes first and then the three track strings; swapping the two groups
     * compiles but mixes them up.
     */
    public MagneticPacket(String formatTrack1, String formatTrack2, String formatTrack3, String track1, String track2, String track3) {
        this.formatTrack1 = formatTrack1;
        this.formatTrack2 = formatTrack2;
        this.formatTrack3 = formatTrack3;
        this.track1 = track1;
        this.track2 = track2;
        this.track3 = track3;
    }

    public String getFormatTrack1() { return formatTrack1; }
    public String getFormatTrack2() { return formatTrack2; }
    public String getFormatTrack3() { return formatTrack3; }
    public String getTrack1() { return track1; }
    public String getTrack2() { return track2; }
    public String getTrack3() { return track3; }
}
