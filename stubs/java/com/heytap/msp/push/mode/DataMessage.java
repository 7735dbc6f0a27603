// Stand-in for the OPPO/Heytap push SDK's com.heytap.msp.push.mode.DataMessage (not served on Maven
// Central): a pass-through message.
package com.heytap.msp.push.mode;

public class DataMessage {

    private String messageID;
    private String title;
    /**
     * This stub has no getters or setters, so these fields stay null, unlike Heytap's DataMessage,
     * which exposes the message's id, title and content.
     */
    private String content;

    @Override
    public String toString() {
        return "DataMessage{messageID='" + messageID + "', title='" + title + "', content='" + content + "'}";
    }
}
