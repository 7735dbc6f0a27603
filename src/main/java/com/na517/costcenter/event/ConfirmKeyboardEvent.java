/*
 * Carries one KeyboardModel from the keypad to its subscribers. The model's type tells whether
 * keyboardStr is a ratio (0) or an amount (1).
 */
package com.na517.costcenter.event;

import com.na517.costcenter.model.KeyboardModel;

/**
 * Posted on EventBus when the keypad's confirm key is pressed; holds the confirmed value.
 */
public class ConfirmKeyboardEvent {
    private KeyboardModel mKeyboardInfo;

    public ConfirmKeyboardEvent(KeyboardModel keyboardInfo) {
        mKeyboardInfo = keyboardInfo;
    }

    public KeyboardModel getKeyboardInfo() {
        return mKeyboardInfo;
    }
}
