/*
 * Runs the card-reader library against an in-memory FT_Device and prints what it sees instead of
 * asserting. It sends an LED-on command and shows the framed bytes, then queues a magnetic swipe
 * and a version reply and prints each decoded packet. Setup and waiting follow ZepeHCMLibTest,
 * whose frame and swipe builders produce the reader-to-host frames.
 */
package zp.cardreaderHCM.usb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.ftdi.j2xx.FT_Device;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import zp.cardreaderHCM.model.Packet;

/** Example (mvn -B -q test -Dtest=CardReaderExample): the card reader on the FT_Device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardReaderExample {

    @Test
    public void run() throws Exception {
        FT_Device device = new FT_Device(64, 0);
        List<Packet> packets = new ArrayList<>();
        ZepeHCMLib.bReadThreadGoing = true;
        ZepeHCMLib lib = new ZepeHCMLib(RuntimeEnvironment.getApplication(), packets::add, null, device);
        // Idling the main looper for 500 ms of Robolectric time lets any work the constructor
        // queued on the main thread run before commands are sent.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);

        lib.cmdLEDOn(1, packets::add, null, 1000);
        System.out.println("LED on, frame written: " + lib.HexToString(device.written(), device.written().length));

        device.put(ZepeHCMLibTest.swipe("B4111111111111111^HONG/GILDONG^2912101", "4111111111111111=2912101", ""));
        device.put(ZepeHCMLibTest.frame('V', "1.0".getBytes(StandardCharsets.US_ASCII)));
        // The looper is idled every 5 ms until both packets (swipe and version) arrive or 5 s
        // pass; nothing is asserted, so a timeout only prints fewer lines.
        for (long end = System.currentTimeMillis() + 5000; packets.size() < 2 && System.currentTimeMillis() < end; Thread.sleep(5))
            shadowOf(Looper.getMainLooper()).idle();
        for (Packet p : packets) {
            // A packet carries only the parts its frame code filled in, so each part is checked
            // for null before it is printed.
            if (p.getMPacket() != null)
                System.out.println("swipe: format " + p.getMPacket().getFormatTrack1() + "/" + p.getMPacket().getFormatTrack2()
                        + "/" + p.getMPacket().getFormatTrack3() + ", track1 " + p.getMPacket().getTrack1()
                        + ", track2 " + p.getMPacket().getTrack2() + ", track3 '" + p.getMPacket().getTrack3() + "'");
            if (p.getVPacket() != null)
                System.out.println("version: " + p.getVPacket().getFirmwareVersion());
            System.out.println("  status: ready " + p.getCommonPacket().isReady() + ", extended " + p.getCommonPacket().getExtendStatus());
        }
        // The library is ended before the device is closed, in the same order as the test class's
        // teardown.
        lib.end();
        device.close();
    }
}
