/*
 * Holds the settings of one push channel as the registry builds them: the channel, its code, its
 * sort order and the parsers for sending and receiving. The values are set only in the
 * constructor.
 */
package app.push.entity;

import app.push.parser.BaseJsonParser;
import com.iqiyi.pushservice.PushChannel;

/**
 * <p>description: 各通道配置参数实体</p>
 *
 */
public class PushChannelConfig {

    // 通道编码
    private int code;
    // 通道
    private PushChannel pushType;
    // 排序值
    private int sortOrder;
    // 发送实体类
    private BaseJsonParser sender;
    // 接受实体类
    private BaseJsonParser receiver;


    /**
     * code and sortOrder are both plain ints, so swapping them still compiles; the registry passes
     * code before sort order.
     */
    public PushChannelConfig(PushChannel pushType, int code, int sortOrder,
                             BaseJsonParser sender, BaseJsonParser receiver) {
        this.pushType = pushType;
        this.code = code;
        this.sortOrder = sortOrder;
        this.sender = sender;
        this.receiver = receiver;
    }


    public int getSortOrder() {
        return sortOrder;
    }


    public BaseJsonParser getReceiver() {
        return receiver;
    }


    public BaseJsonParser getSender() {
        return sender;
    }
}
