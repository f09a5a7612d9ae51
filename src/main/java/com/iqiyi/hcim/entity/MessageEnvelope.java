/*
 * Turns server JSON entries made of content plus business into envelopes. In qim data mode,
 * content that parses into a command is kept as that command; all other content is kept as raw
 * text.
 */
package com.iqiyi.hcim.entity;

import im.connector.MessageParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 消息结构为{"content":"","business":""}
public class MessageEnvelope {
    private BaseCommand command;
    private String content;
    private String business;

    /**
     * Keys that are absent or JSON null leave the field unset. When content is present, exactly
     * one of command and content ends up set, because raw text is stored only if no command was
     * produced.
     */
    public static MessageEnvelope parse(JSONObject jsonObject, String dataMode, String userId) {
        MessageEnvelope envelope = new MessageEnvelope();
        if (!jsonObject.isNull("content")) {
            String content = jsonObject.optString("content");
            if ("qim".equals(dataMode)) {
                BaseMessage msg = MessageParser.parse(content, userId);
                if (msg instanceof BaseCommand) {
                    envelope.setCommand((BaseCommand) msg);
                }
            }
            if (envelope.getCommand() == null) {
                envelope.setContent(content);
            }
        }
        if (!jsonObject.isNull("business")) {
            envelope.setBusiness(jsonObject.optString("business"));
        }
        return envelope;
    }

    public static List<MessageEnvelope> parseList(
            JSONArray jsonArray, String dataMode, String userId) {
        // A null array gives null, not an empty list; otherwise the result has one envelope per
        // index, in array order.
        if (jsonArray == null) {
            return null;
        }
        List<MessageEnvelope> messageEnvelopes = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            messageEnvelopes.add(parse(jsonArray.optJSONObject(i), dataMode, userId));
        }
        return messageEnvelopes;
    }

    private void setCommand(BaseCommand command) {
        this.command = command;
    }

    private void setContent(String content) {
        this.content = content;
    }

    public BaseCommand getCommand() {
        return command;
    }

    public MessageEnvelope setBusiness(String business) {
        this.business = business;
        return this;
    }
}
