/*
 * Holds the message count view passed in at construction and does nothing else.
 */
package com.lanvedor.activity.message;

public class MessageCountPresent {

    private IBuinessMessageCountView mMessageCountView;

    public MessageCountPresent(IBuinessMessageCountView messageCountView) {
        mMessageCountView = messageCountView;
    }

}
