/*
 * Rebuilds one framed packet from three chunks that arrive over successive calls: a 20-byte chunk
 * starting with the head marker opens it, a later 20-byte chunk becomes the middle, and a chunk of
 * any other length closes it. The three are joined in order and must pass a CRC check before they
 * become an event. parseMsg is synchronized because the four fields carry this state from one call
 * to the next.
 */
package com.zenronex.core.receiver;

import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.util.ZenronexProtocolUtils;

public class BluetoothReceiver {

    private byte[] receivedHeadOfPacket;

    private boolean isHeadOfPacketFound = false;

    private byte[] receivedMidPacket;

    private boolean isMidPacketFound = false;

    public synchronized ZenronexEvent parseMsg(int len, byte[] tmpPacket) {
        // Filter out an intact packet
        byte[] receivedPacket = null;
        if (20 == len) {
            // head packet starts with 0xBE 0xA0
            if (-66 == tmpPacket[0]
                    && -96 == tmpPacket[1]) {
                // Only the array reference is kept, so the caller must not refill this buffer
                // before the packet is complete.
                receivedHeadOfPacket = tmpPacket;
                isHeadOfPacketFound = true;
            } else {
                if (isHeadOfPacketFound) {
                    receivedMidPacket = tmpPacket;
                    isMidPacketFound = true;
                } else {
                    // A 20-byte chunk that is neither a head nor preceded by one drops all partial
                    // state.
                    reset();
                }
            }
        } else {
            // A closing chunk counts only after both a head and a middle; otherwise everything is
            // dropped and null is returned.
            if (isHeadOfPacketFound && isMidPacketFound) {
                receivedPacket = ZenronexProtocolUtils
                        .concatAll(receivedHeadOfPacket, new byte[][] { receivedMidPacket, tmpPacket });
            } else {
                reset();
                return null;
            }

            ZenronexEvent currentRsp = new ZenronexEvent();
            byte[] crcBytes = ZenronexProtocolUtils.getBytesFromChar(ZenronexProtocolUtils.CalculateCrc16(receivedPacket,
                    47));
            // a zero remainder means the CRC check passed
            if (crcBytes[0] == 0
                    && crcBytes[1] == 0) {
                currentRsp.setBody(receivedPacket);
                // The session id is the byte at index 36 as a signed decimal, so 0x85 becomes
                // "-123".
                currentRsp.setSessionId(
                        String.valueOf(receivedPacket[36]));
            }

            // State is cleared whether or not the CRC passed, so the next packet must start with a
            // new head.
            reset();
            return currentRsp.getBody() == null ? null : currentRsp;
        }

        return null;

    }

    private void reset() {
        isHeadOfPacketFound = false;
        receivedHeadOfPacket = null;

        isMidPacketFound = false;
        receivedMidPacket = null;
    }
}
