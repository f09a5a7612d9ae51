/*
 * Builds, encodes and decodes the 12-byte header of a connector packet. The factory methods set
 * fixed flags, version, category and status, plus a sequence number, a body length and three extra
 * bytes taken from bytes 13 to 15 of a digest. toBytes lays the fields out in a fixed order and
 * decode reads them back. Sequence and body length are held as ints, but only their low two bytes
 * go on the wire, so values above 65535 lose their high bits.
 */
package im.connector;

import app.util.digest.HashUtils;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 首部<br />
 */
public class PacketHeader extends PacketCodec {
    private static final String TAG = PacketHeader.class.getSimpleName() + ", ";
    private int sequence;
    private byte flags;
    private byte version;
    private byte category;
    private int bodyLength;
    private byte status;
    private byte[] extra;
    /**
     * This is the first header byte. decode never reads it back, so a decoded header keeps this
     * default.
     */
    private byte magic = protocolVersion;

    // 创建一个头部
    public static PacketHeader create(int id, int bodyLen, byte[] task) {
        // When task is given, bytes 13 to 15 become the extra. A task shorter than 13 bytes
        // throws, and one of 13 to 15 bytes is padded with zeros. A null task leaves extra null,
        // so toBytes writes zeros there.
        PacketHeader back = new PacketHeader();
        back.setSequence(id);
        back.setFlags((byte) 0x00);
        back.setVersion((byte) 0x01);
        back.setCategory((byte) 0x00);
        back.setBodyLength(bodyLen);
        back.setStatus((byte) 0x00);
        if (task != null) {
            back.setExtra(Arrays.copyOfRange(task, 13, 16));
        }
        return back;
    }

    /**
     * 按照特定格式创建头部
     *
     * @param id   序号
     * @param body 消息体原文
     * @return 头部
     */
    public static PacketHeader createFromText(int id, String body) {
        PacketHeader back = new PacketHeader();
        back.setSequence(id);
        back.setFlags((byte) 0x00);
        back.setVersion((byte) 0x01);
        back.setCategory((byte) 0x00);
        // Body length is the string's char count, which differs from its UTF-8 byte count for
        // non-ASCII text. For example, a two-character Chinese body counts 2 but encodes to 6
        // bytes.
        back.setBodyLength(body.length());
        back.setStatus((byte) 0x00);

        // The extra bytes are the last three of the 16-byte digest computed from the body.
        byte[] task = HashUtils.stringToMd5Bytes(body);
        if (task != null) {
            back.setExtra(Arrays.copyOfRange(task, 13, 16));
        }
        return back;
    }

    /**
     * 将12字节原文转化为 <b>PacketHeader</b>
     *
     * @param back 12单字节原文
     * @return 解析结果
     */
    public static PacketHeader decode(byte[] back) {
        // Null or any array not exactly 12 bytes long returns null.
        if (null == back || back.length != 12) {
            return null;
        }
        // Each 2-byte field is rebuilt in a 4-byte big-endian buffer. Its bytes are placed at
        // positions 2 and 3 over zeros, so getInt gives an unsigned value from 0 to 65535; for
        // example, bytes 0x01 0x02 give 258.
        ByteBuffer b = ByteBuffer.allocate(4);
        PacketHeader pk = new PacketHeader();
        // offset 0.
        // ignored.
        // offset 1.
        b.put(2, back[1]);
        b.put(3, back[2]);
        int seq = b.getInt();
        ((Buffer) b).clear();
        pk.setSequence(seq);
        // offset 3.
        pk.setFlags(back[3]);
        // offset 4.
        pk.setVersion(back[4]);
        // offset 5.
        pk.setCategory(back[5]);
        // offset 6.
        b.put(2, back[6]);
        b.put(3, back[7]);
        int length = b.getInt();
        ((Buffer) b).clear();
        pk.setBodyLength(length);
        // offset 8.
        pk.setStatus(back[8]);
        // offset 9.
        pk.setExtra(new byte[]{back[9], back[10], back[11]});
        return pk;
    }

    /**
     * 设置标志
     */
    public PacketHeader setFlags(byte flags) {
        this.flags = flags;
        return this;
    }

    /**
     * 设置包体长度
     *
     * @param bodyLength 包体长度
     */
    public PacketHeader setBodyLength(int bodyLength) {
        this.bodyLength = bodyLength;
        return this;
    }

    @Override
    public byte[] toBytes() {
        // Fields are written big-endian at the offsets decode reads. For example, sequence 70000
        // (0x11170) is written as 0x11 0x70 and decodes to 4464.
        byte[] back = new byte[12];
        try {
            ByteBuffer byteBuffer = ByteBuffer.allocate(4);
            byte[] res = byteBuffer.putInt(this.getSequence()).array();
            back[0] = this.getMagic();
            back[1] = res[2];
            back[2] = res[3];
            back[3] = this.getFlags();
            back[4] = this.getVersion();
            back[5] = this.getCategory();
            res = ByteBuffer.allocate(4).putInt(this.getBodyLength()).array();
            back[6] = res[2];
            back[7] = res[3];
            back[8] = this.getStatus();
            res = this.getExtra();
            back[9] = res[0];
            back[10] = res[1];
            back[11] = res[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return back;
    }

    /**
     * 设置状态
     */
    public PacketHeader setStatus(byte status) {
        this.status = status;
        return this;
    }

    /**
     * 设置序列号
     */
    public PacketHeader setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    /**
     * 设置附加字节
     */
    public PacketHeader setExtra(byte[] extra) {
        this.extra = extra;
        return this;
    }

    @Override
    public String getName() {
        // The raw header bytes are read as UTF-8 text, so byte values that are not valid UTF-8
        // turn into replacement characters.
        byte[] bytes = this.toBytes();
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设置版本
     */
    public PacketHeader setVersion(byte version) {
        this.version = version;
        return this;
    }

    /**
     * 获取附加字节
     */
    public byte[] getExtra() {
        return extra;
    }

    /**
     * 获取包体长度
     */
    public int getBodyLength() {
        return bodyLength;
    }

    /**
     * 设置分类
     */
    public PacketHeader setCategory(byte category) {
        this.category = category;
        return this;
    }

    /**
     * 获取序列号
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * 获取标志
     */
    public byte getFlags() {
        return flags;
    }

    /**
     * 获取状态
     */
    public byte getStatus() {
        return status;
    }

    /**
     * 获取首字节
     */
    public byte getMagic() {
        return magic;
    }

    /**
     * 获取版本
     */
    public byte getVersion() {
        return version;
    }

    /**
     * 获取分类
     */
    public byte getCategory() {
        return category;
    }

    @Override
    public String toString() {
        // Shows the encoded bytes as signed decimals, in the layout toBytes produces.
        return Arrays.toString(this.toBytes());
    }

}
