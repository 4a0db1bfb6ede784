package zp.cardreaderHCM.usb;

import zp.cardreaderHCM.model.Packet;

public class HCMConstants {

    // READY: a command may be sent; WORKING: waiting for the reply or the timeout; STOP: the reader refuses commands.
    public enum CardReaderState { READY, WORKING, STOP }

    // Every frame from the reader, solicited or not (swipe, card detected), arrives here as a Packet.
    public interface CardReaderResultListener {
        /**
         * Unsolicited frames such as swipes come through here too, so this may be called without a
         * command being sent.
         */
        void onCardReaderResult(Packet packet);
    }

    /**
     * One method is called when writing to the reader fails, the other when the reader reaches
     * STOP.
     */
    public interface CardReaderStateListener {
        void onErrorWriteReader();
        void onErrorStateStop();
    }
}
