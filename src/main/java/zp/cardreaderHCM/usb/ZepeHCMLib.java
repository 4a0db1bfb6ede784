/*
 * Drives a USB serial card reader through an FTDI D2xx device. Command methods store the caller's
 * listeners and pass a payload to sendCommand. SendPacket wraps that payload as STX, two length
 * bytes, data, ETX and an XOR check byte, then writes it. A background ReadThread polls the
 * device, gathers bytes in receiveBuffer, cuts out each complete frame and posts it to
 * mRecvHandler on the thread that built the object. There receivedMessage cancels the reply
 * timeout and parsePacket decodes the frame by its command letter into a Packet for the result
 * listener. The state field allows one command in flight at a time: sendCommand moves it from
 * READY to WORKING, and a parsed reply or the timeout returns it to READY.
 */
package zp.cardreaderHCM.usb;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ftdi.j2xx.D2xxManager;
import com.ftdi.j2xx.FT_Device;

import java.util.Arrays;

import zp.cardreaderHCM.model.CommonPacket;
import zp.cardreaderHCM.model.DetectedPacket;
import zp.cardreaderHCM.model.ErrorPacket;
import zp.cardreaderHCM.model.IccPacket;
import zp.cardreaderHCM.model.MagneticPacket;
import zp.cardreaderHCM.model.NegativePacket;
import zp.cardreaderHCM.model.Packet;
import zp.cardreaderHCM.model.PositivePacket;
import zp.cardreaderHCM.model.VersionPacket;

public class ZepeHCMLib {

    public  Context global_context;
    // Represents a failed index search.
    public static final int INDEX_NOT_FOUND = -1;
    /**
     * Gates sendCommand. It is set to WORKING only while a command waits for its reply.
     * parsePacket and timeoutTask set it back to READY.
     */
    private HCMConstants.CardReaderState state;
    /**
     * Receives every parsed Packet in receivedMessage. Each command method replaces it with the
     * listener passed in.
     */
    private HCMConstants.CardReaderResultListener resultListener;
    /**
     * Stays null until a command method sets it. sendCommand calls it on a failed write or in the
     * STOP state, so it must be set before those paths run.
     */
    private HCMConstants.CardReaderStateListener stateListener;

    /**
     * Scratch space for SendPacket's outgoing frame. With five bytes of framing overhead, a
     * payload can be at most 1019 bytes.
     */
    private byte[] sendBuffer = new byte[1024];
    /**
     * Set only for the span of one send inside sendCommand. A second call made during that span
     * finds it true and sends nothing.
     */
    private boolean sending = false;
    /**
     * While true, receivedMessage returns at once and the read thread posts no frames. end() sets
     * it; a successful send clears it.
     */
    private boolean stopped;
    public static final byte[] byteDetectPacket = { 0x02, 0x00, 0x04, 0x44, 0x0a, 0x00, 0x00, 0x03 };

    // RCV data stuff
    public static final int readLength = 100;
    /**
     * Holds the characters of magnetic tracks 1 and 2 while parsePacket reads them. A track longer
     * than readLength characters overruns it, and parsePacket's catch then turns the reply into an
     * ErrorPacket.
     */
    private char[] charBuffer = new char[readLength];
    byte[] tempBuffer;
    /**
     * Static, so one flag is shared by every instance. Setting it false ends every ReadThread loop
     * on its next check.
     */
    public static boolean bReadThreadGoing = false;
    /**
     * Stays false for the first 500 ms after ReadThreadStart. Frames read in that window are
     * dropped, and receivedMessage delivers nothing to the listener.
     */
    public static boolean bStartBuffer = false;
    /**
     * Raw bytes read but not yet consumed as a frame. Bytes after the last complete frame are
     * carried into the next pass of the read loop.
     */
    byte[] receiveBuffer = new byte[0];
    /**
     * Latest complete frame, handed from mRecvHandler to parsePacket through Read().
     */
    byte[] frame;
    boolean frameError;
    /**
     * Count of bytes already in receiveBuffer before the next read is appended. The read loop
     * keeps running while it is above zero, even when the device queue is empty.
     */
    int receiveLength = 0;
    int frameLength = 0;

    // usb OTG stuff
    FT_Device device = null;
    int queueLength = 0;
    private int writeIndex;

    /**
     * Set by ReadThreadStart; end() interrupts it and clears it.
     */
    private ReadThread readThread;

    /**
     * Created on the constructing thread, so timeoutTask runs on that thread's Looper.
     */
    private Handler timeoutHandler;
    private Runnable timeoutTask;

    /**
     * Starts the read thread before timeoutHandler exists. Both new Handler() here and the
     * mRecvHandler field bind to the calling thread's Looper, so this constructor must run on a
     * thread that has one, such as the main thread.
     */
    public ZepeHCMLib(Context context, HCMConstants.CardReaderResultListener listener, D2xxManager ftD2xx, FT_Device device)  {
        global_context = context;
        resultListener = listener;
        this.device = device;
        ReadThreadStart();

        timeoutHandler = new Handler();
        timeoutTask = new Runnable() {
            public void run() {
                Log.v("zepeCardReaderHCM", "TimeOut~!!!");
                state = HCMConstants.CardReaderState.READY;
            }
        };
        state = HCMConstants.CardReaderState.READY;
    }

    /**
     * Resets bStartBuffer, launches a new ReadThread that posts to mRecvHandler, and schedules
     * bStartBuffer to turn true after 500 ms. Replies read before then are discarded, not queued.
     */
    public void ReadThreadStart () {
        device.getLatencyTimer();
        bStartBuffer = false;
        readThread = new ReadThread(mRecvHandler);
        readThread.start();
        bReadThreadGoing = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bStartBuffer = true;
                bReadThreadGoing = true;
            }
        }, 500);
    }

    /**
     * Marks the reader stopped, ends the read loop and, under the same device lock the read thread
     * uses, reads and throws away any bytes still queued. Once receiveBuffer is null, the read
     * loop's null check starts a fresh buffer if the loop runs again.
     */
    public void end () {
        state = HCMConstants.CardReaderState.READY;
        stopped=true;

        bReadThreadGoing = false;
        synchronized (device) {
            queueLength = device.getQueueStatus();

            if(queueLength > 0) {
                tempBuffer = new byte[queueLength];
                device.read(tempBuffer, queueLength);
            }
        }
        if (readThread != null) {
            readThread.interrupt();
        }

        receiveBuffer = null;
        tempBuffer = null;
        readThread = null;
    }

    public void cmdLEDOff(HCMConstants.CardReaderResultListener resultListener,
                          HCMConstants.CardReaderStateListener stateListener, long timeout) {
        this.resultListener = resultListener;
        this.stateListener = stateListener;
        sendCommand(new byte[]{}, timeout);
    }

    /**
     * Sends a 9-byte command whose third byte is the ASCII code of the first character of cliped.
     * For example, 3 gives '3' (0x33) and 12 gives only '1'.
     */
    public void cmdLEDOn(int cliped, HCMConstants.CardReaderResultListener resultListener, HCMConstants.CardReaderStateListener stateListener, long timeout) {
        this.resultListener = resultListener;
        this.stateListener = stateListener;

        byte[] command = new byte[9];
        command[0] = 0x35;
        command[1] = 0x31;
        command[2] = String.valueOf(cliped).getBytes()[0];
        command[3] =  0x44;
        command[4] =  0x00;
        command[5] =  0x00;
        command[6] =  0x00;
        command[7] =  0x00;
        command[8] =  0x00;
        sendCommand(command, timeout);
    }


    public void getFwVersion(HCMConstants.CardReaderResultListener resultListener, HCMConstants.CardReaderStateListener stateListener, long timeout) {
        this.resultListener = resultListener;
        this.stateListener = stateListener;
        sendCommand(new byte[]{}, timeout);
    }

    public void getIccActivation(HCMConstants.CardReaderResultListener resultListener,HCMConstants.CardReaderStateListener stateListener, long timeout) {
        this.resultListener = resultListener;
        this.stateListener = stateListener;
        sendCommand(new byte[]{}, timeout);
    }

    public void getIccDeactivation(HCMConstants.CardReaderResultListener resultListener,HCMConstants.CardReaderStateListener stateListener, long timeout) {
        this.resultListener = resultListener;
        this.stateListener = stateListener;
        sendCommand(new byte[]{}, timeout);
    }

    public void getIcTag57(HCMConstants.CardReaderResultListener resultListener, HCMConstants.CardReaderStateListener stateListener, long timeout) {
        this.resultListener = resultListener;
        this.stateListener = stateListener;
        sendCommand(new byte[]{}, timeout);
    }

    /**
     * Builds a 29-byte command: 8 fixed header bytes, then the values 0 to 15, then cardNum, then
     * a 0x00 byte. With 25 bytes fixed, cardNum may hold at most 4 bytes; more throws
     * ArrayIndexOutOfBoundsException. With fewer, the bytes after the 0x00 stay zero and are still
     * sent, since the full 29-byte array goes out.
     */
    public void cmdAPDUPWDEncypt(byte[] cardNum, HCMConstants.CardReaderResultListener resultListener, HCMConstants.CardReaderStateListener stateListener, long timeout) {
        this.resultListener = resultListener;
        this.stateListener = stateListener;

        byte[] command = new byte[29];
        command[0] = (byte)0x34;
        command[1] = (byte)0x32;
        command[2] = (byte)0x30;
        command[3] = (byte)0x90;
        command[4] = (byte)0xe4;
        command[5] =  0x00;
        command[6] = (byte)0x81;
        command[7] =  0x14;
        int offset = 8;
        for (int i=0 ; i<16 ; i++) {
            command[offset++] =  (byte)i;
        }

        for (int i=0 ; i<cardNum.length ; i++) {
            command[offset++] =  cardNum[i];
        }

        command[offset++] =  0x00;
        sendCommand(command, timeout);
    }

    // Send Command
    public void sendCommand(byte[] cmd, long timeout) {
        // On a closed device nothing happens and no listener is called.
        if(device.isOpen()) {
            // A command already waiting for its reply blocks the new one, which is only logged,
            // with no callback.
            if (state == HCMConstants.CardReaderState.WORKING) {
                Log.e("mCardRederState", "CardReaderState.WORKING");
                return;
            } else if (state == HCMConstants.CardReaderState.READY && !sending ) {
                sending = true;
                state = HCMConstants.CardReaderState.WORKING;
                // On success, the timeout is armed with the caller's delay. If no reply is parsed
                // first, timeoutTask returns the state to READY.
                boolean isSuccess = SendPacket(cmd, cmd.length);
                if (isSuccess) {
                    stopped = false;
                    timeoutHandler.postDelayed(timeoutTask, timeout);
                } else {
                    // A payload SendPacket refuses returns the state to READY at once, so the next
                    // command is not blocked.
                    state = HCMConstants.CardReaderState.READY;
                    stateListener.onErrorWriteReader();
                }
                sending = false;

                return;
            } else if (state == HCMConstants.CardReaderState.STOP) {
                stateListener.onErrorStateStop();
            }
        }

    }

    /**
     * The length field is taken from iLength, but the copy loop uses packet.length, so the two
     * should match. For a 2-byte payload the frame is STX, 0x00, 0x02, the two bytes, ETX and LRC,
     * which writes 7 bytes. A zero length writes nothing and returns false.
     */
    public boolean SendPacket(byte[] packet, int iLength) {
        boolean sent=true;
        int lrc = 0;
        if (iLength > 0) {
            writeIndex = 0;
            sendBuffer[writeIndex++] = STX;
            sendBuffer[writeIndex++] = (byte) (iLength >> 8);
            sendBuffer[writeIndex++] = (byte) (iLength);

            for (int ii = 0; ii < packet.length; ii++) {
                sendBuffer[writeIndex++] = packet[ii];
            }

            sendBuffer[writeIndex++] = ETX;

            // LRC over everything after STX
            for (int index = 1; index < writeIndex; index++) {
                lrc ^= sendBuffer[index];
            }
            sendBuffer[writeIndex++] = (byte) (lrc & 0x00FF);

            // Sets the latency timer again before each write; the write is then done in blocking
            // mode.
            device.setLatencyTimer((byte) 32);
            device.write(sendBuffer, writeIndex, true);
            Log.i("SendCommand", "SendData");
            sent=true;
        }
        else {
            sent=false;
        }
        return sent;
    }

    /**
     * Runs on mRecvHandler's thread after frame has been set. Cancelling timeoutTask first keeps a
     * late timeout from resetting the state after this reply has been handled.
     */
    public void receivedMessage() {
        if (stopped)
            return;
        Log.v("receivedMessage", "Start");
        timeoutHandler.removeCallbacks(timeoutTask);
        stopped = false;

        // parsePacket consumes frame and always returns a Packet. Any decode failure produces an
        // ErrorPacket instead of an exception.
        Packet recvPacket = parsePacket();

        if (resultListener != null && bStartBuffer) {
            resultListener.onCardReaderResult(recvPacket);
        }

        stopped = false;

    }

   /**
    * Frame layout: index 0 STX, 1-2 length L, 3 command letter, 4 status bits, 5-6 extended
    * status, data from 7, then ETX and LRC. Any exception, including a null frame or an index past
    * the end, is caught and yields an ErrorPacket. The state is set to READY in every case.
    */
   private Packet parsePacket () {
       byte[] received;

       int packetLength = 0;
       Packet resultPacket = new Packet();
       // Read() clears frame, so each frame is parsed only once.
       received = Read ();
       try {

           // STX <L> <L> <Data> <ETX> [<LRC]
           packetLength = ((received[1] & 0x00FF) << 8 | (received[2] & 0x00FF))  + 2;
           // An 'E' reply carries no status block, so only the error packet is set.
           if ((char)received[3] == 'E') {
               resultPacket.setEPacket (new ErrorPacket());
           } else {

               // <Command><STATUS><EXTENDED STATUS><Data>...
               boolean Request   =    (received[4] & 0x01) == 0x01;
               boolean Reject          =    (received[4] & 0x02) == 0x02;
               boolean BCC             =    (received[4] & 0x04) == 0x04;
               boolean Ready           =    (received[4] & 0x08) == 0x08;
               boolean Removed         =    (received[4] & 0x10) == 0x10;
               int extendStatus = (received[5]&0x00FF) << 8 | (received[6] &0x00FF);

               CommonPacket commonPacket = new CommonPacket(Request, Reject, BCC, Ready, Removed, extendStatus);
               resultPacket.setCommonPacket(commonPacket);


               if ((char)received[3] == 'V' ) {
                   // Takes everything between index 7 and the two trailing bytes (ETX and LRC). A
                   // 12-byte frame gives a 3-character version.
                   String firmwareVersion = new String(received, 7, received.length-9);
                   resultPacket.setVPacket(new VersionPacket(firmwareVersion));

               } else if ((char)received[3] == 'P' ) {
                   byte[] data;
                   // When packetLength is at most 6, the copy starts at index 0, so the hex string
                   // includes the frame's header bytes. Otherwise it holds only the data bytes.
                   if (packetLength <= 6) {
                       data = new byte[packetLength];
                       for (int i = 0 ; i<packetLength ; i++) {
                           data[i] = received[i];
                       }

                   } else {
                       // Example: L = 6 makes packetLength 8, which becomes 2 data bytes read from
                       // indexes 7 and 8.
                       packetLength -= 6;
                       data = new byte[packetLength];
                       for (int i = 0 ; i<packetLength ; i++) {
                           data[i] = received[i+7];
                       }

                   }
                   String positiveData = HexToString(data, packetLength);
                   resultPacket.setPPacket(new PositivePacket(positiveData));

               } else if ((char)received[3] == 'N' ) {
                   // The two ASCII code characters are combined into one number. For example, '3'
                   // and '1' give 0x3331, which maps to ERROR_BLANK. A code not listed leaves both
                   // messages null.
                   int errorCode = (received[7]&0x00FF) << 8 | (received[8] &0x00FF);
                   String errorCodeString =  String.valueOf((char)received[7]) + String.valueOf((char)received[8]);
                   String errorCodeMessage   = null;
                   String errorCodeMessageKor = null;
                   if(errorCode == 0x3030)  {
                       errorCodeMessage   = "NO_ERROR";
                       errorCodeMessageKor = "NO_ERROR";
                   } else if (errorCode == 0x3031)  {
                       errorCodeMessage   = "ERROR_COMMEND";
                       errorCodeMessageKor = "ERROR_COMMEND";
                   } else if (errorCode == 0x3032)  {
                       errorCodeMessage   = "ERROR_COMMEND_DATA";
                       errorCodeMessageKor = "ERROR_COMMEND_DATA";
                   } else if (errorCode == 0x3033)  {
                       errorCodeMessage   = "ERROR_SYSTEM_MEMORY";
                       errorCodeMessageKor = "ERROR_SYSTEM_MEMORY";
                   } else if (errorCode == 0x3331)  {
                       errorCodeMessage   = "ERROR_BLANK";
                       errorCodeMessageKor = "ERROR_BLANK";
                   } else if (errorCode == 0x3332)  {
                       errorCodeMessage   = "ERROR_PRE_AMBLE";
                       errorCodeMessageKor = "ERROR_PRE_AMBLE";
                   } else if (errorCode == 0x3333)  {
                       errorCodeMessage   = "ERROR_PARITY";
                       errorCodeMessageKor = "ERROR_PARITY";
                   } else if (errorCode == 0x3334)  {
                       errorCodeMessage   = "ERROR_POST_AMBLE";
                       errorCodeMessageKor = "ERROR_POST_AMBLE";
                   } else if (errorCode == 0x3335)  {
                       errorCodeMessage   = "ERROR_LRC";
                       errorCodeMessageKor = "ERROR_LRC";
                   } else if (errorCode == 0x3336)  {
                       errorCodeMessage   = "ERROR_MS_READ";
                       errorCodeMessageKor = "ERROR_MS_READ";
                   } else if (errorCode == 0x3430)  {
                       errorCodeMessage   = "ERROR_ICC_DEVICE";
                       errorCodeMessageKor = "ERROR_ICC_DEVICE";
                   } else if (errorCode == 0x3431)  {
                       errorCodeMessage   = "ERROR_ICC_PROCESS";
                       errorCodeMessageKor = "ERROR_ICC_PROCESS";
                   } else if (errorCode == 0x3432)  {
                       errorCodeMessage   = "ERROR_ICC_NOT_ACTIVATION";
                       errorCodeMessageKor = "ERROR_ICC_NOT_ACTIVATION";
                   } else if (errorCode == 0x3434)  {
                       errorCodeMessage   = "ERROR_ICC_NOT_PRESENT";
                       errorCodeMessageKor = "ERROR_ICC_NOT_PRESENT";
                   } else if (errorCode == 0x3939)  {
                       errorCodeMessage   = "ERROR_BCC";
                       errorCodeMessageKor = "ERROR_BCC";
                   }

                   resultPacket.setNPacket(new NegativePacket(errorCodeString, errorCodeMessage, errorCodeMessageKor));
               } else if ((char)received[3] == 'D' ) {
                   resultPacket.setDPacket(new DetectedPacket("Detected"));

               } else if ((char)received[3] == 'M' ) {
                   // Each track format is two ASCII characters, read from indexes 7-8, 9-10 and
                   // 11-12.
                   String formatTrack1 = String.valueOf( (char)received[7]) + String.valueOf((char)received[8]);
                   String formatTrack2 = String.valueOf((char)received[9]) + String.valueOf((char)received[10]);
                   String formatTrack3 = String.valueOf((char)received[11]) + String.valueOf((char)received[12]);


                   // Track 1 and track 2 are zero-terminated
                   int track1Length=0;
                   int index1 = 13;

                   int value = 0;
                   do {
                       if ((received[value+index1]) != 0x00) {
                           charBuffer[track1Length++] = (char) (received[value+index1] & 0x00FF);
                       } else {
                           break;
                       }
                       value++;
                   } while (true);

                   String track1 = new String (charBuffer, 0, track1Length);

                   // Skips past track 1 and its zero terminator, so index1 points to the first
                   // byte of track 2.
                   index1 += track1Length+1;
                   int track2Length=0;
                   value = 0;

                   do {
                       if (received[value+index1] != 0x00) {
                           charBuffer[track2Length++] = (char) (received[value+index1] & 0x00FF);
                       }
                       else{
                           break;
                       }
                       value++;
                   } while (true);

                   String track2 = new String (charBuffer, 0, track2Length);

                   index1 += track2Length+1;

                   int track3Length;

                   // Track 3 has no terminator. It is whatever bytes lie between index1 and
                   // packetLength; if none do, it is an empty string.
                   if ((packetLength - index1) > 0) {
                       track3Length = packetLength - index1;
                       byte[] temp = new byte[track3Length];
                       System.arraycopy(received, index1, temp, 0, track3Length);
                       String track3 = new String(temp, 0, track3Length);
                       resultPacket.setMPacket(new MagneticPacket(formatTrack1, formatTrack2, formatTrack3, track1, track2, track3));
                   } else {
                       String track3 = "";
                       resultPacket.setMPacket(new MagneticPacket(formatTrack1, formatTrack2, formatTrack3, track1, track2, track3));
                   }

               } else if ((char)received[3] == 'I' ) {
                   // Copies packetLength - 7 bytes from index 7. For example, L = 10 gives 5
                   // bytes. The same bytes are given three ways: decoded with the default charset,
                   // as uppercase hex, and as that hex turned back into chars.
                   byte[] data = new byte[packetLength-7];
                   for (int i=0 ; i<data.length ; i++) {
                       data[i] = received[i+7];
                   }
                   String iccData = new String(data, 0, data.length);
                   String iccDataStr = HexToString(data, data.length);
                   String iccDataAsc = hexToASCII(iccDataStr);
                   resultPacket.setIPacket(new IccPacket(iccData, iccDataStr, iccDataAsc));

               }
           }

       } catch (Exception e) {
           System.out.println();
           resultPacket.setEPacket(new ErrorPacket());
       }

       state = HCMConstants.CardReaderState.READY;
       return resultPacket;
   }

    /////////////////////////
    // Data Packet RECV THREAD
    /////////////////////////

    private Handler mRecvHandler = new Handler() {
        // Runs on the thread that constructed this object. Each message from ReadThread carries
        // one frame in msg.obj.
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case ZPMSM_SIG_COMPLETE: {
                    Log.v("zepeCardReaderHCM", "mRecvHandler : ZPMSM_SIG_COMPLETE");
                    frame = (byte[]) msg.obj;
                    receivedMessage();
                    break;
                }
                // The read thread shown here posts only ZPMSM_SIG_COMPLETE, so this case just
                // logs.
                case ZPMSM_SIG_DETECT: {
                    Log.v("zepeCardReaderHCM", "mRecvHandler : ZPMSM_SIG_DETECT");
                    break;
                }
            }
        }
    };

    private static final int ZPMSM_SIG_COMPLETE = 0x00;
    private static final int ZPMSM_SIG_DETECT = 0x01;

    private final static byte ETX = 0x03;
    private final static byte STX = 0x02;

    /**
     * The Class ReadThread.
     */
    private final class ReadThread extends Thread {

        /** The handler. */
        private Handler handler;

        /**
         * Instantiates a new read thread.
         *
         * @param handler the handler
         */
        ReadThread(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final void run() {
            // Polls without sleeping until the shared flag clears or the device closes. All device
            // access and buffer changes happen under the device lock, which end() also holds while
            // draining.
            while (bReadThreadGoing) {
                if(!device.isOpen()) {
                    break;
                }
                try {
                    synchronized (device) {

                        queueLength =  device.getQueueStatus();
                        if (queueLength > 0 || receiveLength > 0) {
                            // At most readLength (100) bytes are read per pass. Longer replies
                            // build up over several passes.
                            if (queueLength > readLength) {
                                queueLength = readLength;
                            }

                            tempBuffer = new byte[queueLength];
                            device.read(tempBuffer, queueLength);

                              // Grows receiveBuffer by queueLength while keeping the old bytes at
                              // the front, so the new bytes can be appended at receiveLength.
                              if (receiveBuffer != null && receiveBuffer.length > 0) {
                                  receiveLength = receiveBuffer.length;
                                  byte[] tempBuffer1 = receiveBuffer;
                                  int newLen = (receiveBuffer.length + queueLength);
                                  if(tempBuffer1.length <= newLen) {
                                      byte[] temp = new byte[newLen];
                                      System.arraycopy(tempBuffer1, 0, temp, 0, tempBuffer1.length);
                                      tempBuffer1 = new byte[newLen];
                                      receiveBuffer = tempBuffer1;
                                      System.arraycopy(temp, 0, tempBuffer1, 0, tempBuffer1.length);
                                  }
                              } else {
                                  receiveLength = 0;
                                  receiveBuffer = new byte[queueLength];
                              }

                              System.arraycopy(tempBuffer, 0, receiveBuffer, receiveLength, queueLength);
                              tempBuffer = null;

                            int start = indexOf(receiveBuffer, STX);
                            int last = indexOf(receiveBuffer, ETX);
                                // An ETX that comes before the first STX belongs to stale data. In
                                // that case the search is repeated for an ETX after the STX.
                                if(start > last) {
                                    int next = indexOf(receiveBuffer, ETX, start);
                                    if(next > 0) {
                                        last = next;
                                    }
                                }

                                if(last != INDEX_NOT_FOUND) {
                                    // The frame's own ETX should sit at start + L + 3. For
                                    // example, start 0 and L = 4 give index 7. An earlier ETX is a
                                    // data byte, so the search resumes from the expected position,
                                    // and last is 0 when none has arrived yet.
                                    frameLength = ((receiveBuffer[start+1] & 0x00FF) << 8) |(receiveBuffer[start+2] &0x00FF);
                                    // An ETX inside the data: look for the one after the declared length
                                    if(last < (start + frameLength + 3)) {
                                        last = indexOf(receiveBuffer, ETX, (start + frameLength + 3));
                                        if(last <= 0) {
                                            last = 0;
                                        }

                                    }
                                }

                            // A frame is taken only when STX is found and a usable ETX lies after
                            // it. Otherwise, a buffer with neither marker is discarded, and a
                            // buffer with either one is kept to wait for more bytes.
                            if (!(start == 0 && last > 0) && !(start > 0 && last > start)) {
                                // checking all buffer has wrong data
                                if(start == INDEX_NOT_FOUND && last == INDEX_NOT_FOUND) {
                                    // If checking all buffer has wrong data, it has to be erased all of data
                                    receiveBuffer = new byte[0];

                                } else {
                                    // Else, It has to be wait until second data has comming.
                                    frameError = true;

                                }

                                receiveLength = receiveBuffer.length;
                                continue;

                            }

                            // Frame runs from STX up to and including the LRC after ETX
                            last += 2;
                            byte[] frame = Arrays.copyOfRange(receiveBuffer, start, last);
                            // Notifying incoming message
                            if (!stopped) {
                                if ( bStartBuffer ) {
                                    Message m = handler.obtainMessage(ZPMSM_SIG_COMPLETE, frame);
                                    handler.sendMessage(m);
                                }
                                else {
                                    bStartBuffer = false;
                                }
                            }

                            // Bytes before start are dropped and bytes after the LRC are kept, so
                            // a second frame read in the same pass is handled on the next loop.
                            if (receiveBuffer.length > last) {

                                receiveBuffer = Arrays.copyOfRange(receiveBuffer, last,receiveBuffer.length);
                            } else  {
                                receiveBuffer = new byte[0];
                            }
                            receiveLength = receiveBuffer.length;

                        }
                    }
                } catch (Exception e) {
                    // Any failure during a pass, for example an index past the end of a short
                    // buffer, throws away all buffered bytes.
                    receiveLength = 0;
                    receiveBuffer = new byte[0];

                }
            }
        }
    }

    /**
    * Enable read: purges the device and restarts reading, or stops reading.
    *
    * @param enableOrDisable 1 to enable, anything else to disable
    */
    public void EnableRead(int enableOrDisable) {
        // Only 1 enables reading; every other value stops the device's input task.
        if (enableOrDisable == 1) {
            device.purge((byte) 2);
            device.restartInTask();
        }
        // If others, then stop data has read too.
        else {
            device.stopInTask();
        }

    }

    /**
     * Reading.
     *
     * @return the byte[]
     */
    public byte[] Read() {
        // Hands over the latest frame and clears it, so a second call before the next frame
        // returns null.
        byte[] readBuf = frame;
        frame = null;
        return readBuf;
    }

    /**
     * <p>Finds the first index within a byte array, handling {@code null}.</p>
     * <p>Returns {@code -1} if {@code null} array input.</p>
     *
     * @param array  the array to search through for the object, may be {@code null}
     * @param valueToFind  the byte to find
     *
     * @return the first index of the object within the array,
     *  {@code -1} if not found or {@code null} array input
     */
    public static int indexOf(byte[] array, byte valueToFind) {
        // Used by the read thread to find STX and ETX in receiveBuffer.
        return indexOf(array, valueToFind, 0);
    }

    /**
     * <p>Finds the first index within a byte array, handling {@code null}.</p>
     * <p>Returns {@code -1} if {@code null} array input.</p>
     *
     * @param array  the array to search for the value in, may be {@code null}
     * @param valueToFind  the byte to find
     * @param startIndex  the index to start searching at
     *
     * @return the first index of the value within the array,
     *  {@code -1} if not found or {@code null} array input
     */
    public static int indexOf(byte[] array, byte valueToFind, int startIndex) {
        // A startIndex at or past the end never enters the loop, so the result is INDEX_NOT_FOUND.
        if (array == null) {
            return INDEX_NOT_FOUND;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
        for (int i = startIndex; i < array.length; i++) {
            if (valueToFind == array[i]) {
                return i;
            }
        }

        return INDEX_NOT_FOUND;
    }


    /**
     * <p>Finds the last index within a byte array, handling {@code null}.</p>
     * <p>Returns {@code -1} if {@code null} array input.</p>
     *
     * @param array  the array to travers backwards looking for the object, may be {@code null}
     * @param valueToFind  the byte to find
     *
     * @return the last index of the object within the array,
     *  {@code -1} if not found or {@code null} array input
     */
    public static int lastIndexOf(byte[] array, byte valueToFind) {
        // Integer.MAX_VALUE is clamped to the last index, so the whole array is searched. For
        // example, finding 1 in {1, 2, 1} returns 2.
        return lastIndexOf(array, valueToFind, Integer.MAX_VALUE);
    }

    /**
     * <p>Finds the last index within a byte array, handling {@code null}.</p>
     * <p>Returns {@code -1} if {@code null} array input.</p>
     *
     * @param array  the array to travers for looking for the object, may be {@code null}
     * @param valueToFind  the byte to find
     * @param startIndex  the index to start searching backwards from
     *
     * @return the last index of the value within the array,
     *  {@code -1} if not found or {@code null} array input
     */
    public static int lastIndexOf(byte[] array, byte valueToFind, int startIndex) {
        if (array == null) {
            return INDEX_NOT_FOUND;
        }
        if (startIndex < 0) {
            return INDEX_NOT_FOUND;
        } else if (startIndex >= array.length) {
            startIndex = array.length - 1;
        }
        for (int i = startIndex; i >= 0; i--) {
            if (valueToFind == array[i]) {
                return i;
            }
        }

        return INDEX_NOT_FOUND;
    }

    /**
     * <p>Checks if byte array contains a value.</p>
     *
     * @param array  the array to search through, may be {@code null}
     * @param valueToFind  the byte to find
     *
     * @return {@code true} if the array contains the value
     */
    public static boolean contains(byte[] array, byte valueToFind) {
        // Searches from index 0, so a null array gives false.
        return indexOf(array, valueToFind) != INDEX_NOT_FOUND;
    }


    /**
     * Writes each of the first dataLen bytes as two uppercase hex digits. For example, {0x0A,
     * 0xFF} gives "0AFF". dataLen must not exceed data.length.
     */
    public String HexToString(byte[] data, int dataLen) {
        int tmp;

        StringBuilder stringBuilder = new StringBuilder(2 * data.length);
        for (int ii = 0; ii < dataLen; ii++) {
            tmp = data[ii] & 0xff;
            String hexResult = String.format("%02X", tmp);
            stringBuilder.append(hexResult.substring(hexResult.length() - 2));
        }
        return stringBuilder.toString();
    }



    /**
     * Decodes the whole array with the platform default charset, whatever byteLen is.
     */
    public String ByteToString (byte[] byteArray, int byteLen) {
        return new String(byteArray);
    }

    /**
     * A null input returns null. An odd length drops the last character, so "1A2" gives {0x1A}. A
     * non-hex pair throws NumberFormatException.
     */
    public static byte[] HexToBytes(String s) {
        byte[] buf = null;

        if (s != null) {
            buf = new byte[s.length() / 2];

            for (int i = 0; i < buf.length; i++) {
                buf[i] = (byte) Integer
                        .parseInt(s.substring(i * 2, i * 2 + 2), 16);
            }
        }

        return buf;
    }


    /**
     * Turns each pair of hex digits into the char with that code, so "4142" gives "AB". A trailing
     * odd digit is skipped, and the result is also printed to standard output.
     */
    public static String hexToASCII(String hexData){
        StringBuilder output = new StringBuilder("");
        for (int i = 0;i < hexData.length();i += 2) {
            int next = i + 2;
            if (next <= hexData.length()) {
                String str = hexData.substring(i, next);
                output.append((char)Integer.parseInt(str, 16));
            }
        }

        System.out.println(output.toString());
        return output.toString();
    }



    /**
     * Accepts either letter case. For example, 'b' and 'B' both give 11. Any other character
     * throws IllegalArgumentException with that character as the message.
     */
    public static int hexToInt(char hexChar) {
        if(('a' <= hexChar && hexChar <= 'f'))
            return hexChar - 'a' + 10;

        if('A' <= hexChar && (hexChar <= 'F'))
            return hexChar - 'A' + 10;

        if('0' <= hexChar && (hexChar <= '9'))
            return hexChar - '0';

        throw new IllegalArgumentException(String.valueOf(hexChar));
    }




}
