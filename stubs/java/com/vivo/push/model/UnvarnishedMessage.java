// Stand-in for the vivo push SDK's com.vivo.push.model.UnvarnishedMessage (not served on Maven
// Central): a pass-through message with its custom parameters.
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UnvarnishedMessage {

    private String message;
    private Map<String, String> params = new HashMap<String, String>();

    public String getMessage() {
        return message;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
