/*
 * Same shape as ConfirmKeyboardEvent. The wrapped KeyboardModel's type separates ratio (0) updates
 * from amount (1) updates while the value is still being typed.
 */
package com.na517.costcenter.event;

import com.na517.costcenter.model.KeyboardModel;

/**
 * Posted on EventBus each time a keypad key changes the value being typed.
 */
public class PriceAndRatioEvent {
    private KeyboardModel mKeyboardInfo;

    public PriceAndRatioEvent(KeyboardModel keyboardInfo) {
        mKeyboardInfo = keyboardInfo;
    }

    public KeyboardModel getKeyboardInfo() {
        return mKeyboardInfo;
    }
}
