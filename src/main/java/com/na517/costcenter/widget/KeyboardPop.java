/*
 * A popup numeric keypad that builds a decimal amount as text one key at a time. Each digit, dot
 * or delete press goes through parseActionType, which checks mValue and posts a PriceAndRatioEvent
 * with the current number. The enter key posts one ConfirmKeyboardEvent through parseValue and
 * closes the popup. Both events carry the type given at construction, and the hide key closes the
 * popup without confirming.
 */
package com.na517.costcenter.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.na517.R;
import com.na517.costcenter.event.ConfirmKeyboardEvent;
import com.na517.costcenter.event.PriceAndRatioEvent;
import com.na517.costcenter.model.KeyboardModel;
import com.tools.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class KeyboardPop extends PopupWindow implements View.OnClickListener {
    private View keyBoard;
    private TextView keyBoard_one;
    private TextView keyBoard_two;
    private TextView keyBoard_three;
    private TextView keyBoard_four;
    private TextView keyBoard_five;
    private TextView keyBoard_six;
    private TextView keyBoard_seven;
    private TextView keyBoard_eight;
    private TextView keyBoard_nine;
    private TextView keyBoard_zero;
    private TextView keyBoard_coin;
    private TextView keyBoard_enter;
    private ImageView keyBoard_del;
    private ImageView hide_keyboard;
    /**
     * Typed text so far; parseActionType clears it whenever a key leaves a leading dot or a second
     * dot.
     */
    private String mValue;
    /**
     * Caller-chosen tag copied unchanged into every KeyboardModel this popup posts.
     */
    private int mType;
    /**
     * Set after the first enter press so that parseValue sends only one confirmation per popup.
     */
    private boolean mIsClickEnter = false;


    public KeyboardPop(Context context, int type, String value) {
        super(context);
        mType = type;
        // An initial "0" is treated as empty, so the first digit replaces it instead of giving
        // "05".
        if (value.equals("0")) {
            mValue = "";
        } else {
            mValue = value;
        }
        init(context);
    }


    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        keyBoard = inflater.inflate(R.layout.cc_item_keyboard, null);
        setContentView(keyBoard);
        setOutsideTouchable(false);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(colorDrawable);
        keyBoard_one = (TextView) keyBoard.findViewById(R.id.keyboard_one);
        keyBoard_two = (TextView) keyBoard.findViewById(R.id.keyboard_two);
        keyBoard_three = (TextView) keyBoard.findViewById(R.id.keyboard_three);
        keyBoard_four = (TextView) keyBoard.findViewById(R.id.keyboard_four);
        keyBoard_five = (TextView) keyBoard.findViewById(R.id.keyboard_five);
        keyBoard_six = (TextView) keyBoard.findViewById(R.id.keyboard_six);
        keyBoard_seven = (TextView) keyBoard.findViewById(R.id.keyboard_seven);
        keyBoard_eight = (TextView) keyBoard.findViewById(R.id.keyboard_eight);
        keyBoard_nine = (TextView) keyBoard.findViewById(R.id.keyboard_nine);
        keyBoard_zero = (TextView) keyBoard.findViewById(R.id.keyboard_zero);
        keyBoard_coin = (TextView) keyBoard.findViewById(R.id.keyboard_coin);
        keyBoard_enter = (TextView) keyBoard.findViewById(R.id.keyboard_ok);
        keyBoard_del = (ImageView) keyBoard.findViewById(R.id.delete_iv);
        hide_keyboard = (ImageView) keyBoard.findViewById(R.id.hide_keyboard);

        // Every key shares this listener, and onClick tells the keys apart by view identity.
        keyBoard_one.setOnClickListener(this);
        keyBoard_two.setOnClickListener(this);
        keyBoard_three.setOnClickListener(this);
        keyBoard_four.setOnClickListener(this);
        keyBoard_five.setOnClickListener(this);
        keyBoard_six.setOnClickListener(this);
        keyBoard_seven.setOnClickListener(this);
        keyBoard_eight.setOnClickListener(this);
        keyBoard_nine.setOnClickListener(this);
        keyBoard_zero.setOnClickListener(this);
        keyBoard_coin.setOnClickListener(this);
        keyBoard_enter.setOnClickListener(this);
        keyBoard_del.setOnClickListener(this);
        hide_keyboard.setOnClickListener(this);
    }


    /**
     * @param keyboardEnum 按下的键
     */
    private void parseActionType(KeyboardEnum keyboardEnum) { // 记录输入
        // Only add and delete actions change the text; any other action type from KeyboardEnum is
        // ignored.
        if (keyboardEnum.getType() == KeyboardEnum.ActionEnum.add) {
            // Appending first and then checking the whole string means a bad key clears all input:
            // "1." plus "." gives "1..", which has two dots, so mValue becomes "" and the live
            // event reports 0.0.
            mValue = mValue + keyboardEnum.getValue();
            if (mValue.substring(0, 1).equals(".")) {
                ToastUtils.showMessage("第一位不能为点");
                mValue = "";
            }
            if (getCoinCount(mValue) > 1) {
                ToastUtils.showMessage("最多只能有一个小数点");
                mValue = "";
            }

            sendValue(mValue);

        } else if (keyboardEnum.getType() == KeyboardEnum.ActionEnum.delete) {
            // Delete on empty text does nothing and posts no event.
            if (mValue.length() > 0) {
                mValue = mValue.substring(0, mValue.length() - 1);
                sendValue(mValue);

            }
        }

    }

    /**
     * Returns the raw text, which may be empty or end with a dot, unlike the parsed number carried
     * by the events.
     */
    public String getValue() {
        return mValue;
    }


    @Override
    public void onClick(View v) {
        if (v == keyBoard_zero) {
            parseActionType(KeyboardEnum.zero);
        } else if (v == keyBoard_one) {
            parseActionType(KeyboardEnum.one);
        } else if (v == keyBoard_two) {
            parseActionType(KeyboardEnum.two);
        } else if (v == keyBoard_three) {
            parseActionType(KeyboardEnum.three);
        } else if (v == keyBoard_four) {
            parseActionType(KeyboardEnum.four);
        } else if (v == keyBoard_five) {
            parseActionType(KeyboardEnum.five);
        } else if (v == keyBoard_six) {
            parseActionType(KeyboardEnum.six);
        } else if (v == keyBoard_seven) {
            parseActionType(KeyboardEnum.seven);
        } else if (v == keyBoard_eight) {
            parseActionType(KeyboardEnum.eight);
        } else if (v == keyBoard_nine) {
            parseActionType(KeyboardEnum.nine);
        } else if (v == keyBoard_del) {
            parseActionType(KeyboardEnum.del);
        } else if (v == keyBoard_coin) {
            parseActionType(KeyboardEnum.coin);
        } else if (v == keyBoard_enter) {
            // parseValue runs before the flag is set; setting the flag first would make the guard
            // in parseValue skip the only confirmation.
            parseValue();
            mIsClickEnter = true;
        } else if (v == hide_keyboard) {
            // Hiding clears the text and closes the popup without posting a ConfirmKeyboardEvent.
            mValue = "";
            dismiss();
        }
    }

    /**
     * eventBus 发送确认事件
     */
    public void parseValue() {
        // 防连击
        if (mIsClickEnter) {
            return;
        }
        KeyboardModel keyboardModel = new KeyboardModel();
        // Empty input confirms as 0.0; otherwise the text is parsed, and a trailing dot still
        // parses, so "12." confirms as 12.0.
        if (mValue.isEmpty()) {
            keyboardModel.type = mType;
            keyboardModel.keyboardStr = 0.0;
            EventBus.getDefault().post(new ConfirmKeyboardEvent(keyboardModel));
        } else {
            double lastPrice = Double.parseDouble(mValue);
            keyboardModel.type = mType;
            keyboardModel.keyboardStr = lastPrice;
            EventBus.getDefault().post(new ConfirmKeyboardEvent(keyboardModel));
        }
        this.dismiss();
    }

    /**
     * eventBus 发送事件
     */
    private void sendValue(String tempStr) {
        KeyboardModel keyboardModel = new KeyboardModel();
        // Mirrors parseValue but posts the live PriceAndRatioEvent and does not close the popup.
        if (tempStr.isEmpty()) {
            keyboardModel.type = mType;
            keyboardModel.keyboardStr = 0.0;
            EventBus.getDefault().post(new PriceAndRatioEvent(keyboardModel));
        } else {
            // Text that fails to parse is dropped silently, and no event is posted for that key
            // press.
            try {
                double lastPrice = Double.parseDouble(tempStr);
                keyboardModel.type = mType;
                keyboardModel.keyboardStr = lastPrice;
                EventBus.getDefault().post(new PriceAndRatioEvent(keyboardModel));
            } catch (Exception e) {

            }


        }
    }

    /**
     * 计算字符串中小数点的个数
     */
    private int getCoinCount(String str) {
        int count = 0;
        // Counts one for each "." character, so "1.2.3" gives 2.
        for (int i = 0; i < str.length(); i++) {
            String character = str.substring(i, i + 1);
            if (character.equals("."))
                count += 1;
        }

        return count;
    }
}
