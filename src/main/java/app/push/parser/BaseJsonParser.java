/*
 * Builds a PushMessageEntity from raw text or a JSONObject; parseFromString delegates to parse, so
 * a subclass overriding parse changes both.
 */
package app.push.parser;

import org.json.JSONObject;

import app.push.entity.PushMessageEntity;

/**
 * 把推送通道收到的原文解析成 PushMessageEntity；子类按通道的格式覆盖 parse 或 parseFromString
 */
public class BaseJsonParser {

    public PushMessageEntity parseFromString(String raw) {
        return parse(raw);
    }

    public PushMessageEntity parse(String msgBody) {
        return new PushMessageEntity(msgBody);
    }

    public PushMessageEntity parseFromJson(JSONObject jsonObject) {
        return new PushMessageEntity(jsonObject);
    }
}
