/*
 * Buffered socket writer that serializes packets and strings to bytes, writes them and logs each
 * send as hex. Strings can be prefixed with a type-1 PacketHeader whose body length is the UTF-8
 * byte count. Errors are printed and swallowed, so callers never see a failed write.
 */
package im.connector;

import android.util.Log;

import im.util.HcTools;
import im.util.IoUtils;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

/**
 * Writes go into the BufferedOutputStream buffer and reach the underlying stream only when it
 * fills or something calls flush; neither method here flushes.
 */
public class PacketOutputStream extends BufferedOutputStream {

    private boolean withHeader;

    public PacketOutputStream(OutputStream out, boolean withHeader) {
        super(out);
        this.withHeader = withHeader;
    }

    public void sendPacket(PacketCodec packetCodec) {
        try {

            byte[] codedBytes = packetCodec.toBytes();
            // Bytes are already built before this check, so an EncryptedMessage with no key is
            // rejected only at the write, and the exception is swallowed.
            if (packetCodec instanceof EncryptedMessage) {
                IoUtils.requireNonNull(((EncryptedMessage) packetCodec).getKey());
            }
            this.write(codedBytes);
            Log.i("CONNECTOR", "Sent(" + codedBytes.length + "): " + packetCodec.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendString(String data) {
        try {
            byte[] dataBytes = data.getBytes("UTF-8");
            if (withHeader) {
                PacketHeader packetHeader = PacketHeader.createFromText(1, data);
                // The length is the UTF-8 byte count, not the character count: "é" is 1 character
                // but 2 bytes, so the header says 2.
                packetHeader.setBodyLength(dataBytes.length);
                byte[] headerBytes = packetHeader.toBytes();
                dataBytes = HcTools.concatBytes(headerBytes, dataBytes);
            }
            this.write(dataBytes);
            Log.i("CONNECTOR", "Sent(" + dataBytes.length + "): " + HcTools.bytesToHex(dataBytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
