/*
 * Builds, once at class load, a static table from channel id to PushChannelConfig and hands that
 * same map to PushTypeUtils through getSupportEntities. Each entry pairs a PushChannel with a
 * code, a sort order and the parser instances used on its send and receive sides. The code and the
 * sort order are set separately: MI_PUSH has code 4 but sort order 1, the lowest value here, while
 * TIGASE_PUSH has code 2 and sort order 5.
 */
package app.push;

import push.message.PushMessageParser;
import app.parse.json.JsonResponseParser;
import app.push.entity.PushChannelConfig;
import app.push.parser.BaseJsonParser;
import com.iqiyi.pushservice.PushChannel;
import com.iqiyi.pushservice.PushTypeUtils;
import java.util.HashMap;

/**
 * <P>description: 所有可支持的厂商通道，type、code以及优先级定义</P>
 */
public class PushChannelRegistry implements PushTypeUtils.EntityProvider {

    /**
     * Keyed by each channel's getChannelId() and filled only in the static block, so every
     * registry instance sees the same entries; a second put with an already used id would replace
     * the earlier entry.
     */
    private static HashMap<Integer, PushChannelConfig> mEntity = new HashMap<>();

    static {
        // A single parser object serves as both the sender and the receiver of the own channel.
        PushMessageParser pushMessageParser = new PushMessageParser();
        /**
         * 自有通道
         */
        mEntity.put(PushChannel.TIGASE_PUSH.getChannelId(), new PushChannelConfig(
                PushChannel.TIGASE_PUSH,
                2,
                5,
                pushMessageParser,
                pushMessageParser
        ));

        // 厂商通道共用同一个解析实例
        BaseJsonParser jsonParser = new BaseJsonParser();
        // Only the HW_PUSH entry uses this as its receiver; every other vendor entry reuses
        // jsonParser on both sides.
        JsonResponseParser jsonResponseParser = new JsonResponseParser();

        /**
         * MI 通道
         */
        mEntity.put(PushChannel.MI_PUSH.getChannelId(), new PushChannelConfig(
                PushChannel.MI_PUSH,
                4,
                1,
                jsonParser,
                jsonParser
        ));

        /**
         * HW 通道
         */
        mEntity.put(PushChannel.HW_PUSH.getChannelId(), new PushChannelConfig(
                PushChannel.HW_PUSH,
                5,
                2,
                jsonParser,
                jsonResponseParser
        ));

        /**
         * 魅族 通道
         */
        mEntity.put(PushChannel.FLYME_PUSH.getChannelId(), new PushChannelConfig(
                PushChannel.FLYME_PUSH,
                7,
                7,
                jsonParser,
                jsonParser
        ));

        /**
         * OP(oppo) 通道
         */
        mEntity.put(PushChannel.OP_PUSH.getChannelId(), new PushChannelConfig(
                PushChannel.OP_PUSH,
                8,
                9,
                jsonParser,
                jsonParser
        ));

        /**
         * VIVO 通道
         */
        mEntity.put(PushChannel.VIVO_PUSH.getChannelId(), new PushChannelConfig(
                PushChannel.VIVO_PUSH,
                9,
                11,
                jsonParser,
                jsonParser
        ));
    }

    @Override
    public HashMap<Integer, PushChannelConfig> getSupportEntities() {
        // Returns the static map itself rather than a copy, so any change a caller makes is seen
        // by every later lookup.
        return mEntity;
    }
}
