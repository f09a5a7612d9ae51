/*
 * Adapts a PacketCodec to the Packet type. It returns the wrapped codec and takes its name from
 * it, so a null codec gives a null name.
 */
package im.connector;

import app.nexus.packet.Packet;

public class PacketCodecWrapper extends Packet {
    private final PacketCodec codec;

    public PacketCodecWrapper(PacketCodec codec) {
        this.codec = codec;
    }

    @Override
    public PacketCodec getCodec() {
        return this.codec;
    }

    @Override
    public String getName() {
        PacketCodec current = this.codec;
        return current != null ? current.getName() : null;
    }
}
