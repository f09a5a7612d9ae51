/*
 * Abstract base for outgoing packets: each subclass supplies a name and its bytes. The protocol
 * version and charset name are mutable static fields shared by every subclass.
 */
package im.connector;

public abstract class PacketCodec {

    public static byte protocolVersion = 7;
    public static String charsetName = "UTF-8";

    public PacketCodec() {
    }

    public abstract String getName();

    public abstract byte[] toBytes();

}
