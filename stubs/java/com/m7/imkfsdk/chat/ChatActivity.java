// Stand-in for the 7moor customer service SDK's com.m7.imkfsdk.chat.ChatActivity (not served on Maven
// Central): the chat screen. There is no chat service here: the screen only says so.
package com.m7.imkfsdk.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("在线客服暂不可用");
        setContentView(textView);
    }
}
