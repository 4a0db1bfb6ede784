/*
 * Tests the card-reader library's framing over an in-memory FT_Device. frame and swipe build
 * reader-to-host frames, put queues them for the library to read, decoded packets are collected
 * through the callback given to the constructor, and written records the host-to-reader bytes.
 * Each test gets a fresh device and library from open and gives them up in close. The cases pin
 * the byte-stream parser (frames split across reads, joined in one read, or preceded by junk), the
 * error path for a frame too short to decode, and the outgoing frame layout with its LRC.
 */
package zp.cardreaderHCM.usb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.ftdi.j2xx.FT_Device;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import zp.cardreaderHCM.model.MagneticPacket;
import zp.cardreaderHCM.model.Packet;

@RunWith(RobolectricTestRunner.class)
public class ZepeHCMLibTest {

    /** A reader->host frame: STX LEN(2) code, status 0x08 (ready), ext status 0, payload, ETX, LRC. */
    public static byte[] frame(char code, byte... payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // LEN counts the code, the three status bytes and the payload; for a 'V' frame carrying
        // "1.0" it is 7, which gives a 12-byte frame.
        int len = payload.length + 4;
        out.write(0x02); out.write(len >> 8); out.write(len); out.write(code); out.write(0x08); out.write(0); out.write(0);
        out.write(payload, 0, payload.length);
        out.write(0x03);
        // The LRC is the XOR of every byte after STX up to and including ETX, so the bytes are
        // taken out once before the LRC byte itself is appended.
        byte[] b = out.toByteArray();
        int lrc = 0;
        for (int i = 1; i < b.length; i++) lrc ^= b[i];
        out.write(lrc);
        return out.toByteArray();
    }

    /** A swipe: format codes, then tracks 1-3, each ending in 0x00. */
    public static byte[] swipe(String t1, String t2, String t3) {
        // The three two-character format codes 01, 02 and 03 come before the tracks, and
        // ISO-8859-1 turns each char into exactly one byte.
        return frame('M', ("010203" + t1 + "\0" + t2 + "\0" + t3 + "\0").getBytes(StandardCharsets.ISO_8859_1));
    }

    final List<Packet> packets = new ArrayList<>();
    FT_Device device;
    ZepeHCMLib lib;

    @Before
    public void open() {
        device = new FT_Device(64, 0);
        ZepeHCMLib.bReadThreadGoing = true;
        lib = new ZepeHCMLib(RuntimeEnvironment.getApplication(), packets::add, null, device);
        // Idling 500 ms of looper time lets any work the constructor queued on the main thread run
        // before a test starts.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
    }

    @After
    public void close() {
        lib.end();
        device.close();
    }

    /** Runs the main looper until n packets arrived (or 5 s passed). */
    List<Packet> await(int n) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; packets.size() < n && System.currentTimeMillis() < end; Thread.sleep(5))
            shadowOf(Looper.getMainLooper()).idle();
        // The loop stops as soon as n packets are in, and asserting exactly n then also fails a
        // test that received more packets than it expected.
        assertEquals(n, packets.size());
        return packets;
    }

    /** Waits until the reader thread has taken every queued byte. */
    void drained() throws InterruptedException {
        // When the queue is empty, getQueueStatus sleeps about 1 ms, so this loop polls; the extra
        // 50 ms gives the reader thread time to act on the bytes it last took.
        for (long end = System.currentTimeMillis() + 5000; device.getQueueStatus() > 0 && System.currentTimeMillis() < end; ) Thread.sleep(5);
        Thread.sleep(50);
    }

    @Test
    public void swipeArrivesAsMagneticPacketWithThreeTracks() throws Exception {
        device.put(swipe("B4111111111111111^HONG/GILDONG^29121010000000000000", "4111111111111111=2912101", "0123456789"));
        MagneticPacket m = await(1).get(0).getMPacket();
        assertNotNull(m);
        assertEquals("01", m.getFormatTrack1());
        assertEquals("03", m.getFormatTrack3());
        assertEquals("B4111111111111111^HONG/GILDONG^29121010000000000000", m.getTrack1());
        assertEquals("4111111111111111=2912101", m.getTrack2());
        assertEquals("0123456789", m.getTrack3());
        assertTrue(packets.get(0).getCommonPacket().isReady());
    }

    @Test
    public void framesSplitJoinedOrAfterJunkAreEachDelivered() throws Exception {
        byte[] version = frame('V', "1.0".getBytes(StandardCharsets.US_ASCII));
        // Six bytes cut the 12-byte frame inside its status bytes (STX, LEN, 'V', 0x08, 0), and
        // drained lets the library read them before the rest is queued, so the parser must join
        // one frame across two reads.
        device.put(Arrays.copyOfRange(version, 0, 6));
        drained();
        device.put(Arrays.copyOfRange(version, 6, version.length));
        assertEquals("1.0", await(1).get(0).getVPacket().getFirmwareVersion());

        byte[] neg = frame('N', (byte) '3', (byte) '5');
        byte[] unknown = frame('N', (byte) '7', (byte) '7');
        byte[] two = Arrays.copyOf(neg, neg.length + unknown.length);
        System.arraycopy(unknown, 0, two, neg.length, unknown.length);
        // Both 'N' frames go out in a single put, so one read can hold two frames; code 35 is
        // expected to be named ERROR_LRC, and the unknown code 77 to come with a null message.
        device.put(two);
        await(3);
        assertEquals("35", packets.get(1).getNPacket().getErrorCode());
        assertEquals("ERROR_LRC", packets.get(1).getNPacket().getErrorMessage());
        assertEquals("77", packets.get(2).getNPacket().getErrorCode());
        assertNull(packets.get(2).getNPacket().getErrorMessage());

        // junk holding an ETX before the STX, and an ETX as the payload's last byte
        byte[] p = frame('P', (byte) 0x11, (byte) 0x03);
        // The leading 0x03 must not be taken as the end of a frame, and the payload's own 0x03
        // just before the real ETX must not cut the frame short; the payload comes back as the hex
        // text "1103".
        byte[] junk = {0x03, 0x7F};
        byte[] withJunk = Arrays.copyOf(junk, junk.length + p.length);
        System.arraycopy(p, 0, withJunk, junk.length, p.length);
        device.put(withJunk);
        assertEquals("1103", await(4).get(3).getPPacket().getData());
    }

    @Test
    public void frameTooShortToReadArrivesAsError() throws Exception {
        device.put(frame('I'));
        Packet p = await(1).get(0);
        assertNull(p.getIPacket());
        assertNotNull(p.getEPacket());
    }

    @Test
    public void commandGoesOutFramedWithLrcEvenAfterAFailedSend() {
        final int[] writeErrors = {0};
        HCMConstants.CardReaderStateListener sl = new HCMConstants.CardReaderStateListener() {
            public void onErrorWriteReader() { writeErrors[0]++; }
            public void onErrorStateStop() { fail(); }
        };
        lib.cmdLEDOff(packets::add, sl, 1000);
        // Exactly one write error is expected from the LED-off command, and onErrorStateStop fails
        // the test if it is ever called.
        assertEquals(1, writeErrors[0]);
        lib.cmdLEDOn(3, packets::add, sl, 1000);
        // written() holds everything sent so far, so this equality means the failed LED-off put
        // nothing on the wire. LEN 9 counts the nine bytes from '5' to the last 0, and the LRC
        // 0x79 is 0x00^0x09^'5'^'1'^'3'^'D'^0x03, with the zero bytes dropping out.
        assertArrayEquals(new byte[] {0x02, 0x00, 0x09, '5', '1', '3', 'D', 0, 0, 0, 0, 0, 0x03, 0x79}, device.written());
    }
}
