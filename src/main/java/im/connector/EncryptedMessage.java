/*
 * Holds a packet header and a payload and turns them into one byte array, the header's bytes
 * followed by the payload. getName and toString both rebuild that array on every call.
 */
package im.connector;

import im.util.HcTools;

public class EncryptedMessage extends PacketCodec {

    private PacketHeader key;

    private byte[] data;

    public EncryptedMessage(PacketHeader key, byte[] data) {
        this.key = key;
        this.data = data;
    }

    @Override
    public byte[] toBytes() {
        try {
            return HcTools.concatBytes(key.toBytes(), data);
        } catch (Exception e) {
            e.printStackTrace();
            // If the header or concatenation fails, callers get an exception instead of zero bytes.
            throw new IllegalStateException("Failed to build message bytes", e);
        }
    }

    @Override
    public String getName() {
        // Decodes the joined bytes with the platform default charset, so payload bytes that are
        // not valid text come out as replacement characters.
        return new String(toBytes());
    }

    public byte[] getData() {
        return data;
    }

    public PacketHeader getKey() {
        return key;
    }

    @Override
    public String toString() {
        return HcTools.bytesToHex(this.toBytes());
    }
}
