/*
 * A plain dialog that shows a tip line while an incoming phone call is expected, and closes itself
 * when the phone starts ringing or 5000 ms after onCreate. A call-state listener is registered
 * with TelephonyManager in onCreate and again on each onStart, and set to LISTEN_NONE in onStop,
 * so it only reacts between start and stop. Both close paths call cancel, so a cancel listener
 * fires in either case.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.tools.common.util.StringUtils;

public class Na517MonitorInComingTelegram extends Dialog {

    /**
     * Default tip and grey text color, kept unless the three-argument constructor receives
     * non-empty replacements.
     */
    private String mTip = "您将收到差旅壹号的电话，接听后进入会议";
    private String mTipTextColor = "#949494";
    private PhoneCallListener mPhoneCallListener;

    public Na517MonitorInComingTelegram(Context context) {
        super(context);
    }

    public Na517MonitorInComingTelegram(Context context, int theme) {
        super(context, theme);
    }

    protected Na517MonitorInComingTelegram(Context context, boolean cancelable,
                                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The color string later goes to Color.parseColor in onCreate, so it must be a form such as
     * "#RRGGBB" or a known color name, or creating the dialog throws IllegalArgumentException.
     */
    public Na517MonitorInComingTelegram(Context context, String tip, String tipColor) {
        this(context);
        if (StringUtils.isNotEmpty(tip)) {
            mTip = tip;
        }
        if (StringUtils.isNotEmpty(tipColor)) {
            mTipTextColor = tipColor;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView; requesting it after content
        // is set throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_monitor_incoming_telegram);

        ((TextView)findViewById(R.id.tv_telephone_tip)).setText(mTip);
        ((TextView)findViewById(R.id.tv_telephone_tip)).setTextColor(Color.parseColor(mTipTextColor));

        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_telemeeting_tip);



        TelephonyManager telephonyManager =
                (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneCallListener = new PhoneCallListener();
        telephonyManager.listen(mPhoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);


        // Handler() binds to the looper of the thread running onCreate, normally the main thread,
        // so cancel runs there after 5000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //取消弹窗
                cancel();
            }
        }, 5000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPhoneCallListener != null) {
            ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(mPhoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPhoneCallListener != null) {
            ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(mPhoneCallListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    class PhoneCallListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only the ringing state closes the dialog; idle and off-hook changes are ignored.
            if(state == TelephonyManager.CALL_STATE_RINGING) {
                cancel();
            }
        }
    }
}
