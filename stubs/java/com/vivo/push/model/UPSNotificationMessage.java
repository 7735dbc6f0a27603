// Stand-in for the vivo push SDK's com.vivo.push.model.UPSNotificationMessage (not served on Maven
// Central): a notification with its custom parameters.
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {

    private String title;
    private String content;
    private Map<String, String> params = new HashMap<String, String>();

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{title='" + title + "', content='" + content + "', params=" + params + "}";
    }
}
