/*
 * Message content parsed from a UTF-8 JSON payload into three string fields, which are exposed
 * read-only.
 */
package com.td.muticalendar.seal.message;

import com.td.muticalendar.seal.util.NLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;

/**
 * 事件邀请的自定义消息，内容为 JSON {"schemeId","content","title"}
 */
public class CustomizeMessage extends MessageContent {

    private String schemeId;
    private String content;
    private String title;

    public CustomizeMessage(byte[] data) {
        try {
            // optString returns an empty string for a missing key, so absent fields become empty.
            // Only malformed JSON leaves all three fields null, and that failure is logged, not
            // thrown.
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            schemeId = json.optString("schemeId");
            content = json.optString("content");
            title = json.optString("title");
        } catch (JSONException e) {
            NLog.e("CustomizeMessage", e);
        }
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
