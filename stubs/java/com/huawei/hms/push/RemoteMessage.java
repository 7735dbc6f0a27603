// Stand-in for the Huawei HMS SDK's com.huawei.hms.push.RemoteMessage (not served on Maven Central):
// a message from the push server; its data is a JSON object.
package com.huawei.hms.push;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RemoteMessage {

    /**
     * Nothing here ever sets data or the other fields, so this stub always gives "{}", an empty
     * map and null or zero, unlike HMS, whose messages carry what was sent.
     */
    private String data = "{}";
    private String from;
    private String to;
    private String messageId;
    private String messageType;
    private long sentTime;
    private int ttl;

    public String getData() {
        return data;
    }

    /** data 中的各字段 */
    public Map<String, String> getDataOfMap() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject object = new JSONObject(data);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // data 不是 JSON 对象
        }
        return map;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public int getTtl() {
        return ttl;
    }
}
