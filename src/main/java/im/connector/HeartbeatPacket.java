/*
 * Builds the fixed heartbeat frame of three bytes, the inherited protocolVersion followed by two
 * zero bytes, and returns it as the packet's bytes, its name and its hex form.
 */
package im.connector;

import im.util.HcTools;

class HeartbeatPacket extends PacketCodec {
    private final byte[] header = {
            protocolVersion,
            0, 0
    };

    @Override
    public byte[] toBytes() {
        return header;
    }

    @Override
    public String getName() {
        try {
            return new String(this.toBytes(), charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String toString() {
        return HcTools.bytesToHex(this.toBytes());
    }
}
