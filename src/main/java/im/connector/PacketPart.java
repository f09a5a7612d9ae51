package im.connector;

/**
 * 该 <b>enum</b> 表示<em>通信数据包</em>的各个组成部分。
 */
public enum PacketPart {
    /**
     * 空字节
     */
    VOID_BYTE,

    /**
     * 业务包
     */
    BUSINESS,

    /**
     * 首部
     */
    HEADER,

    /**
     * 包体
     */
    BODY_START,

    /**
     * 包体剩余部分
     */
    BODY_REMAIN
}
