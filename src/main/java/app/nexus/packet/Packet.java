package app.nexus.packet;

import im.connector.PacketCodec;

/**
 * 写到长连接上的一个包：编码后的字节由 getCodec 给出
 */
public abstract class Packet {

    public abstract PacketCodec getCodec();

    public abstract String getName();

    /** 文本包的内容；二进制包为 null，按 getCodec 发送 */
    public String getText() {
        return null;
    }
}
